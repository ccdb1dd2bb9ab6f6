/*
 * Supplies the title image and text of the property view for the current selection, passing each
 * object's label to an EMF adapter-factory label provider built on first use from the active
 * screen editor. Edit parts are labelled by their model, while model elements and variable entries
 * are labelled directly, and several selected objects are joined into one bracketed text.
 */
package de.dalrivex.screen.editor.internal.editpart.propertytab;

import de.dalrivex.platform.ui.utils.WorkbenchHelper;
import de.dalrivex.screen.editor.core.LogManager;
import de.dalrivex.screen.editor.internal.editor.ScreenEditor;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.schema.VartabEntry;

import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.gef.EditPart;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Label provider for the PropertyView 
 *
 */
public class ScreenEditorPropertyLabelProvider extends LabelProvider {

	/**
	 * Created lazily by getAdapterFactoryLabelProvider and then reused, so it keeps the adapter
	 * factory of whichever ScreenEditor was active at first use.
	 */
	private AdapterFactoryLabelProvider adapterFactoryLabelProvider;
	
	/**
	 * Default constructor.
	 */
	public ScreenEditorPropertyLabelProvider() {
	}
	
	/**
	 * Gets the adapter-factory label provider.
	 * 
	 * @return {@link AdapterFactoryLabelProvider}
	 */
	private AdapterFactoryLabelProvider getAdapterFactoryLabelProvider() {
		if (this.adapterFactoryLabelProvider == null) {
			// Casts the active editor to ScreenEditor, so the first label request must arrive
			// while such an editor is active.
			this.adapterFactoryLabelProvider = new AdapterFactoryLabelProvider(((ScreenEditor)WorkbenchHelper.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor()).getAdapterFactory());	
		}
		return this.adapterFactoryLabelProvider;
	}

	@Override
	public Image getImage(Object object) {
		if (!(object instanceof IStructuredSelection)) {
			return null;
		}
		IStructuredSelection iss = (IStructuredSelection) object;
		// An image is shown only for a single selection; an empty selection gives a null first
		// element and so also no image.
		if (iss.size() > 1) {
			return null;
		}
		Object o = iss.getFirstElement();
		if (o instanceof VartabEntry) {
			return getAdapterFactoryLabelProvider().getImage(o);
		}
		if (o instanceof EditPart) {
			return getAdapterFactoryLabelProvider().getImage(((EditPart)o).getModel());
		}
		return null;
	}
	
	@Override
	public String getText(Object element) {
		if (element instanceof IStructuredSelection) {
			IStructuredSelection iss = (IStructuredSelection) element;
			return createText(iss);
		}
		// Objects that are not selections fall back to the inherited text; a null result is logged
		// and replaced by a fixed message.
		String s = super.getText(element);
		if (s == null) {
			LogManager.logWarning("no label found for object '" + element + "'", getClass());
			return Messages.property_error_no_label;
		}
		return s;
	}
	
	/**
	 * Gets the selected objects from the selection.
	 * @param iss structured selection
	 * @return array of the selected objects
	 */
	private Object[] retrieveElements(IStructuredSelection iss) {
		return iss.toArray();
	}
	
	private void appendObject(final Object o, final StringBuilder sb) {
		// Entries are separated by " , ", so labels A and B give "A , B".
		if (sb.length() != 0) {
			sb.append(" , ");
		}
		sb.append(this.getAdapterFactoryLabelProvider().getText(o));
	}

	private String createText(IStructuredSelection iss) {
		Object[] elems = retrieveElements(iss);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < elems.length; i++) {
			
			
			if (elems[i] instanceof Element) {
				Element ep = (Element)elems[i];
				appendObject(ep, sb);
			}
			
			if (elems[i] instanceof VartabEntry) {
				appendObject(elems[i], sb);
			}
			
			if (elems[i] instanceof EditPart) {
				appendObject(((EditPart)elems[i]).getModel(), sb);
			}
			
		}	
		// Only multi-element selections are bracketed, as in "[A , B ]"; objects of other types
		// add no label but still count toward this length.
		if (elems.length > 1) {
			sb.append(" ]");
			sb.insert(0, "[");
		}
		return sb.toString();
	}
}
