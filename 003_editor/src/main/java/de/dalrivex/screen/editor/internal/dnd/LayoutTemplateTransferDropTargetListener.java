package de.dalrivex.screen.editor.internal.dnd;

import de.dalrivex.screen.editor.internal.palette.PaletteUtils;

import java.util.List;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.dnd.TemplateTransferDropTargetListener;
import org.eclipse.gef.requests.CreationFactory;

/**
 * Evaluates drag&drop content as template objects and checks if it is possible
 * to drag these objects. Depending on that, this
 * {@link TemplateTransferDropTargetListener} accepts or rejects the drag.
 * 
 */
public class LayoutTemplateTransferDropTargetListener extends TemplateTransferDropTargetListener {

	/**
	 * Creates a new instance.
	 * 
	 * @param viewer
	 *            The editor part viewer.
	 */
	public LayoutTemplateTransferDropTargetListener(EditPartViewer viewer) {
		super(viewer);
	}

	/**
	 * Gets the <code>CreationFactory</code> to use a <code>Copy Command</code>
	 * for the given template object.
	 */
	@Override
	protected CreationFactory getFactory(Object template) {
		// Palette factories take precedence. The list fallback applies only when no palette
		// factory matches.
		CreationFactory cf = PaletteUtils.findCreationFactory(template);
		if (cf != null) {
			return cf;
		}
		if (template instanceof List<?>) {
			return new ElementListFactory((List<?>) template);
		}
		// Any other template yields no creation factory.
		return null;
	}

	/**
	 * ElementListFactory to create a list of elements.
	 * 
	 */
	public class ElementListFactory implements CreationFactory {
		private List<?> template;

		public ElementListFactory(List<?> template) {
			this.template = template;
		}

		@Override
		public Object getNewObject() {
			// Returns the same dragged list instance on every call, not a new one.
			return template;
		}

		@Override
		public Object getObjectType() {
			// This is the runtime list class, such as ArrayList, not the type of its elements.
			return template.getClass();
		}
	}

}
