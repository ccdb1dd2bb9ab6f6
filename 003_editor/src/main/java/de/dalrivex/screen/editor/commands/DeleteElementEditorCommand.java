/*
 * Wraps the model DeleteElementCommand and refreshes the parent's and the element's edit parts
 * after deleting and after restoring.
 */
package de.dalrivex.screen.editor.commands;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.element.DeleteElementCommand;
import de.dalrivex.screen.model.core.Element;

public class DeleteElementEditorCommand extends ElementEditorCommand<DeleteElementCommand> {

	public static String ID = DeleteElementEditorCommand.class.getName();

	public DeleteElementEditorCommand(IScreenEditorAccess screenEditorAccess) {
		super(new DeleteElementCommand(), screenEditorAccess);
	}

	@Override
	protected Element getSelectedModelElementAfterExecute() {
		// Selects the sibling just before the removed position: an oldIndex of 3 selects the
		// element now at 2, while an oldIndex of 0 selects the parent.
		int index = getOldIndex() - 1;
		if (index >= 0) {
			return getParent().getElements().get(index);
		}
		return getParent();
	}

	@Override
	protected Element getSelectedModelElementAfterUndo() {
		return getElement();
	}

	@Override
	public void doExecute() {
		super.doExecute();
		refreshAll();
	}

	@Override
	protected void restoreState() {
		super.restoreState();
		refreshAll();
	}

}
