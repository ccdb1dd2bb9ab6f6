package de.dalrivex.screen.editor.commands;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.i18n.SetMessageEntryCommand;
import de.dalrivex.screen.model.core.HasMessage;

/**
 * This is a command for setting the iso and message of the message of an Element.
 * 
 * @see {@link MessageEntry}
 */
public class SetMessageEntryEditorCommand extends EmfGefWrapperCommand<SetMessageEntryCommand> {
	
	public SetMessageEntryEditorCommand(IScreenEditorAccess screenEditorAccess) {
		super(new SetMessageEntryCommand(), screenEditorAccess);
		// The screen is fixed once, from the editor's screen context at construction. That context
		// must not be null here, and later screen changes are not picked up.
		getSetMessageEntryCommand().setScreen(screenEditorAccess.getScreenContext().getScreen());
	}

	private SetMessageEntryCommand getSetMessageEntryCommand() {
		return getCommand();
	}

	/**
	 * Set the message text / value
	 * @param value the message text / value
	 */
	public void setValue(String value) {
		getSetMessageEntryCommand().setValue(value);
	}

	/**
	 * Set the ISO string / key for the new message
	 * @param iso ISO identifying the language of the message
	 */
	public void setIso(String iso) {
		getSetMessageEntryCommand().setIso(iso);
	}

	/**
	 * Set the {@link HasMessage} which contains this translatable message.
	 * @param hasMessage {@link HasMessage} which contains the translatable message.
	 */
	public void setHasMessage(HasMessage hasMessage) {
		getSetMessageEntryCommand().setHasMessage(hasMessage);
		
	}
	
	@Override
	public void doUndo() {
		super.doUndo();
		// Refresh runs after undo, using the parent held by the wrapped command, so the restored
		// message is displayed.
		refreshAll(getSetMessageEntryCommand().getParent(), getSetMessageEntryCommand().getHasMessage());
	}

}
