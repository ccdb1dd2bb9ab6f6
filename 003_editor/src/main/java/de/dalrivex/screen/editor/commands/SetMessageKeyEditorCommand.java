package de.dalrivex.screen.editor.commands;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.message.SetMessageKeyCommand;
import de.dalrivex.screen.model.core.HasMessage;

/**
 * This is a command for setting the key of the dialog label of an {@link Field}.
 * 
 * @see {@link Label}
 */
public class SetMessageKeyEditorCommand extends EmfGefWrapperCommand<SetMessageKeyCommand> {

	/**
	 * Undo is not overridden here, so no extra refresh of parent and element happens after undo.
	 */
	public SetMessageKeyEditorCommand(IScreenEditorAccess screenEditorAccess) {
		super(new SetMessageKeyCommand(), screenEditorAccess);
	}
	
	/**
	 * @param key the new key to set.
	 * @see {@link MessageEntry}
	 */
	public void setKey(String key) {
		this.getCommand().setKey(key);
	}

	/**
	 * @param hasMessage
	 *            {@link HasMessage} to get message from
	 */
	public void setHasMessage(HasMessage hasMessage) {
		this.getCommand().setHasMessage(hasMessage);

	}
}
