/*
 * Wraps the model AddElementCommand for the GEF command stack: after execute the added element is
 * selected, and after undo its parent is.
 */
package de.dalrivex.screen.editor.commands;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.element.AddElementCommand;
import de.dalrivex.screen.model.core.Element;

public class AddElementEditorCommand extends ElementEditorCommand<AddElementCommand> {

	public AddElementEditorCommand(IScreenEditorAccess screenEditorAccess) {
		super(new AddElementCommand(), screenEditorAccess);
	}

	@Override
	protected Element getSelectedModelElementAfterExecute() {
		return getElement();
	}

	@Override
	protected Element getSelectedModelElementAfterUndo() {
		return getParent();
	}

	@Override
	public void doExecute() {
		// The wrapped add runs first, so the refresh finds the element already in its parent.
		super.doExecute();
		refreshAll();
	}
}
