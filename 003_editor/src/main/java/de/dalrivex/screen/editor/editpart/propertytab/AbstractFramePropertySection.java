package de.dalrivex.screen.editor.editpart.propertytab;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editor.PartFinder;
import de.dalrivex.screen.editor.internal.editpart.propertytab.ScreenEditorPropertySheetPage;
import de.dalrivex.screen.model.core.Element;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.commands.CommandStackEvent;
import org.eclipse.gef.commands.CommandStackEventListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.properties.tabbed.AbstractPropertySection;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

/**
 * Base of the property sections of the screen editor. It resolves the
 * selection (edit parts or model objects) to the model objects, finds the
 * editor and runs commands on the editor's command stack, so they can be
 * undone there.
 */
public abstract class AbstractFramePropertySection extends AbstractPropertySection {

	/** the page this section is shown in */
	protected ScreenEditorPropertySheetPage propertySheetPage;

	/**
	 * Empty until setInput, so getObject returns null before the first selection.
	 */
	private List<Object> objects = Collections.emptyList();

	/** the command stack of the editor while the section is shown */
	private CommandStack commandStack;

	/** shows the values again after a command, an undo or a redo changed the model */
	private final CommandStackEventListener commandStackListener = new CommandStackEventListener() {
		@Override
		public void stackChanged(CommandStackEvent event) {
			// Only post-change events refresh; pre events would still show the old values.
			if (event.isPostChangeEvent() && getObject() != null) {
				refresh();
			}
		}
	};

	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage aTabbedPropertySheetPage) {
		super.createControls(parent, aTabbedPropertySheetPage);
		// With any other page propertySheetPage stays null, and the editor is found only through
		// the part.
		if (aTabbedPropertySheetPage instanceof ScreenEditorPropertySheetPage) {
			this.propertySheetPage = (ScreenEditorPropertySheetPage) aTabbedPropertySheetPage;
		}
	}

	@Override
	public void setInput(IWorkbenchPart part, ISelection selection) {
		super.setInput(part, selection);
		// Edit parts are replaced by their models and null models dropped; a selection that isn't
		// structured gives an empty list.
		List<Object> list = new ArrayList<Object>();
		if (selection instanceof IStructuredSelection) {
			for (Object o : ((IStructuredSelection) selection).toList()) {
				Object model = toModel(o);
				if (model != null) {
					list.add(model);
				}
			}
		}
		this.objects = list;
	}

	/**
	 * @return the model object of a selected object (an edit part gives its
	 *         model)
	 */
	protected static Object toModel(Object o) {
		if (o instanceof EditPart) {
			return ((EditPart) o).getModel();
		}
		return o;
	}

	/**
	 * @return the selected model objects
	 */
	public List<?> getObjectsList() {
		return objects;
	}

	/**
	 * @return the first selected model object, null if it is none
	 */
	public EObject getObject() {
		for (Object o : objects) {
			if (o instanceof EObject) {
				return (EObject) o;
			}
		}
		return null;
	}

	/**
	 * @return the editor the properties belong to
	 */
	public IScreenEditorAccess getScreenEditorAccess() {
		// The part is asked first; the page's editor is the fallback.
		if (getPart() instanceof IScreenEditorAccess) {
			return (IScreenEditorAccess) getPart();
		}
		if (propertySheetPage != null) {
			return propertySheetPage.getScreenEditorAccess();
		}
		return null;
	}

	/**
	 * @return true if the screen can't be changed
	 */
	protected boolean isReadOnly() {
		IScreenEditorAccess access = getScreenEditorAccess();
		// No editor found counts as read-only, so setFeatureValue then does nothing.
		return access == null || access.getScreenEditorInput().isReadOnly();
	}

	/**
	 * runs the command on the command stack of the editor.
	 */
	protected void executeCommand(Command command) {
		// Commands that can't execute are dropped without notice.
		if (command == null || !command.canExecute()) {
			return;
		}
		IScreenEditorAccess access = getScreenEditorAccess();
		if (access != null && access.getEditDomain() != null) {
			// Run on the editor's stack, the command can be undone and the stack listener
			// refreshes the sections; without an edit domain it runs directly, without undo.
			access.getEditDomain().getCommandStack().execute(command);
		} else {
			command.execute();
		}
	}

	/**
	 * selects the edit part of the model object in the editor.
	 */
	public void selectModel(EObject model) {
		IScreenEditorAccess access = getScreenEditorAccess();
		if (!(model instanceof Element) || access == null) {
			return;
		}
		PartFinder partFinder = access.getPartFinder();
		if (partFinder != null) {
			partFinder.selectEditPart((Element) model, false);
		}
	}

	/**
	 * @return the width of the widest of the labels, at least the standard
	 *         label width of the tabbed properties
	 */
	public int getStandardLabelWidth(Composite parent, String[] labels) {
		int standardLabelWidth = STANDARD_LABEL_WIDTH;
		// The GC must be disposed on every path, hence the finally.
		GC gc = new GC(parent);
		try {
			// The width of "XXX" is kept as a gap after the widest label: a 90 pixel label with a
			// 20 pixel gap gives 110, if that exceeds STANDARD_LABEL_WIDTH, plus HSPACE.
			int indent = gc.textExtent("XXX").x; //$NON-NLS-1$
			for (String label : labels) {
				int width = gc.textExtent(label).x;
				if (width + indent > standardLabelWidth) {
					standardLabelWidth = width + indent;
				}
			}
		} finally {
			gc.dispose();
		}
		return standardLabelWidth + ITabbedPropertyConstants.HSPACE;
	}

	/**
	 * lays out a label and its control in one row, below the control
	 * <code>above</code> (null for the first row); the control starts at
	 * <code>labelWidth</code>.
	 */
	protected void layoutRow(Label label, Control control, Control above, int labelWidth) {
		FormData data = new FormData();
		// The control spans from labelWidth to the right edge; the label fills the space up to
		// HSPACE before the control, vertically centered on it.
		data.left = new FormAttachment(0, labelWidth);
		data.right = new FormAttachment(100, 0);
		data.top = above == null ? new FormAttachment(0, ITabbedPropertyConstants.VSPACE)
				: new FormAttachment(above, ITabbedPropertyConstants.VSPACE);
		control.setLayoutData(data);

		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(control, -ITabbedPropertyConstants.HSPACE);
		data.top = new FormAttachment(control, 0, SWT.CENTER);
		label.setLayoutData(data);
	}

	@Override
	public void aboutToBeShown() {
		super.aboutToBeShown();
		IScreenEditorAccess access = getScreenEditorAccess();
		// The null check keeps the listener from being added twice when the section is shown again
		// without being hidden.
		if (commandStack == null && access != null && access.getEditDomain() != null) {
			commandStack = access.getEditDomain().getCommandStack();
			commandStack.addCommandStackEventListener(commandStackListener);
		}
	}

	@Override
	public void aboutToBeHidden() {
		super.aboutToBeHidden();
		if (commandStack != null) {
			commandStack.removeCommandStackEventListener(commandStackListener);
			commandStack = null;
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		// Removes the listener even when the section was never hidden before disposal.
		aboutToBeHidden();
	}

	@Override
	public boolean shouldUseExtraSpace() {
		return false;
	}
}
