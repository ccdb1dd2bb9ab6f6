/*
 * Adds a notebook layout under a parent element through a wrapped AddNotebookLayoutCommand. The
 * command is bound to the editor's screen once, in the constructor. Callers supply the parent and
 * the message. Selection moves to the created notebook layout after execute and back to the parent
 * after undo.
 */
package de.dalrivex.screen.editor.internal.commands.elements;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.creation.AddNotebookLayoutCommand;
import de.dalrivex.screen.model.core.Element;

public class AddNotebookLayoutEditorCommand extends EmfGefWrapperCommand<AddNotebookLayoutCommand> {

	public AddNotebookLayoutEditorCommand(IScreenEditorAccess screenEditorAccess) {
		super(new AddNotebookLayoutCommand(), screenEditorAccess);
		// The screen is read from the editor's screen context only here, so later screen switches
		// do not change this command.
		getCommand().setScreen(screenEditorAccess.getScreenContext().getScreen());
	}

	@Override
	protected Element getSelectedModelElementAfterExecute() {
		return getCommand().getNotebookLayout();
	}

	@Override
	protected Element getSelectedModelElementAfterUndo() {
		return getCommand().getParentElement();
	}

	public void setParentElement(Element parentElement) {
		getCommand().setParentElement(parentElement);
	}

	public void setMessage(String message) {
		getCommand().setMessage(message);
	}

}
