/*
 * Editor wrapper around DeleteContainerElementCommand: the element and its parent container are
 * forwarded to the wrapped command, which holds them.
 */
package de.dalrivex.screen.editor.internal.commands.edit;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.element.DeleteContainerElementCommand;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ElementContainer;

public class DeleteContainerElementEditorCommand extends EmfGefWrapperCommand<DeleteContainerElementCommand> {

	public DeleteContainerElementEditorCommand(IScreenEditorAccess screenEditorAccess) {
		super(new DeleteContainerElementCommand(), screenEditorAccess);
	}

	@Override
	protected Element getSelectedModelElementAfterExecute() {
		// After execute the parent container reported by the wrapped command is selected; after
		// undo the element itself is selected again.
		return getCommand().getParent();
	}

	@Override
	protected Element getSelectedModelElementAfterUndo() {
		return getCommand().getElement();
	}

	public void setElement(Element element) {
		getCommand().setElement(element);
	}

	public void setParent(ElementContainer parent) {
		getCommand().setParent(parent);
	}

}
