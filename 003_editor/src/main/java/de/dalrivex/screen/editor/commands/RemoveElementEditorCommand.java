package de.dalrivex.screen.editor.commands;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.element.RemoveElementCommand;
import de.dalrivex.screen.model.core.Element;

/**
 * Wrapper class around {@link RemoveElementCommand}.<br>
 * Provides information to the UI (e.g. selection) and allows to update it.
 */
public class RemoveElementEditorCommand extends EmfGefWrapperCommand<RemoveElementCommand> {

	/**
	 * After undo the parent is selected, not the restored element.
	 */
	public RemoveElementEditorCommand(IScreenEditorAccess editor) {
		super(new RemoveElementCommand(), editor);
	}

	@Override
	protected Element getSelectedModelElementAfterExecute() {
		return this.getCommand().getElement();
	}

	@Override
	protected Element getSelectedModelElementAfterUndo() {
		return this.getCommand().getParent();
	}

}
