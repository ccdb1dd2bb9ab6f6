package de.dalrivex.screen.editor.internal.editor;

import de.dalrivex.screen.editor.editor.ISelector;
import de.dalrivex.screen.editor.internal.commands.creation.ChangeTypeCommand;
import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.schema.Variables;
import de.dalrivex.screen.model.screen.Screen;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;

/**
 * An adapter to keep elements bound to schema variables in sync with the
 * variables.
 *
 * This adapter is registered with the Variables from the schema, and listens
 * for potential changes to the model, and then updates the Screen.
 */

public class VariablesAdapter extends AdapterImpl {

	private ScreenEditor editor;

	public VariablesAdapter(ScreenEditor editor) {
		super();
		this.editor = editor;
	}

	/**
	 * Every notification, whatever its feature, triggers a full resync.
	 */
	@Override
	public void notifyChanged(Notification msg) {
		variablesChanged();
	}

	private Screen getScreen() {
		return this.editor.getScreenContext().getScreen();
	}

	@Override
	public boolean isAdapterForType(Object type) {
		// The type is compared by identity with Variables.class.
		if (type == Variables.class) {
			return true;
		}
		return false;
	}

	/**
	 * Variables have changed, so update the Screen.
	 */
	private void variablesChanged() {
		// assume that the variables are referenced by the main screen
		updateModel(getScreen().findMainFrame());

		// and that they may be referenced by the table
		updateModel(getScreen().findTableDetail());

		// and finally by any sub-frames
		for (int i = 0; i < getScreen().getSubFrames().size(); i++) {
			updateModel(getScreen().getSubFrames().get(i));
		}

		// The editor is refreshed once, after all frames have been updated.
		this.editor.update();
	}

	/**
	 * Go through the subtree of a frame, looking for element where the data is
	 * bound to a variable (ConnectedElement) and update them.
	 *
	 * @param frame
	 *            the frame to update
	 */
	private void updateModel(final Frame frame) {
		if (frame == null) {
			return;
		}

		// The no-op selector keeps these commands from changing the selection.
		ISelector selector = new ISelector() {
			@Override
			public void selectModelElement(Element o) {
			}
		};

		CompoundCommand cc = new CompoundCommand();

		// This covers the whole subtree below the frame, but not the frame itself.
		TreeIterator<EObject> allContents = frame.eAllContents();
		while (allContents.hasNext()) {
			EObject o = allContents.next();
			if (o instanceof ConnectedElement) {
				ConnectedElement ce = (ConnectedElement) o;
				ChangeTypeCommand ctc = new ChangeTypeCommand(this.editor, selector);
				ctc.setElement(ce);

				// Elements without a variable are skipped, and the command created for them is
				// discarded.
				if (ce.getVariable() != null) {
					ctc.setName(ce.getVariable().getName());
					cc.add(ctc);
				}
			}
		}

		// One compound command per frame gives one undo step per frame. GEF's command stack
		// ignores a compound with no children.
		executeCommand(cc);
	}

	/**
	 * Executes the passed command on the command stack of the editor.
	 *
	 * @param c
	 *            the command to execute
	 */
	protected void executeCommand(Command c) {
		EditDomain editingDomain = this.editor.getEditDomain();
		editingDomain.getCommandStack().execute(c);
	}
}
