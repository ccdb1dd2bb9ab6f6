/*
 * Adds a tree under a parent element through a wrapped AddTreeCommand. Selection goes to the new
 * tree after execute and to the parent after undo. Unlike the label and notebook wrappers, no
 * screen is set on the model command. Only the parent element is configured.
 */
package de.dalrivex.screen.editor.internal.commands.elements;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.creation.AddTreeCommand;
import de.dalrivex.screen.model.core.Element;

public class AddTreeEditorCommand extends EmfGefWrapperCommand<AddTreeCommand> {

	public AddTreeEditorCommand(IScreenEditorAccess screenEditorAccess) {
		super(new AddTreeCommand(), screenEditorAccess);
	}

	@Override
	protected Element getSelectedModelElementAfterExecute() {
		return getCommand().getTree();
	}

	@Override
	protected Element getSelectedModelElementAfterUndo() {
		return getCommand().getParentElement();
	}

	public void setParentElement(Element parentElement) {
		getCommand().setParentElement(parentElement);
	}

}
