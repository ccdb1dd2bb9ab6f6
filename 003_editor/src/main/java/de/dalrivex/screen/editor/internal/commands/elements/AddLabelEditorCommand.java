/*
 * Wraps an AddLabelCommand for the editor and binds it to the screen that is current when the
 * wrapper is built. Callers set the parent element and the message before execution. The base
 * wrapper then selects the new label after execute, and the parent element after undo.
 */
package de.dalrivex.screen.editor.internal.commands.elements;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.creation.AddLabelCommand;
import de.dalrivex.screen.model.core.Element;

public class AddLabelEditorCommand extends EmfGefWrapperCommand<AddLabelCommand> {

	public AddLabelEditorCommand(IScreenEditorAccess screenEditorAccess) {
		super(new AddLabelCommand(), screenEditorAccess);
		getCommand().setScreen(screenEditorAccess.getScreenContext().getScreen());
	}

	@Override
	protected Element getSelectedModelElementAfterExecute() {
		return getCommand().getLabelElement();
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
