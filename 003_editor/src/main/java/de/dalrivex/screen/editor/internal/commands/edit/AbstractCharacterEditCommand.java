/*
 * Undoable edit of one string that a subclass reads and writes through getMessage and setMessage.
 * The value to apply is handed in beforehand through setMessageToChange.
 */
package de.dalrivex.screen.editor.internal.commands.edit;

import de.dalrivex.screen.editor.commands.CommonCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editor.ISelector;

public abstract class AbstractCharacterEditCommand extends CommonCommand {

	private String newMessage;
	private String oldMessage;

	public AbstractCharacterEditCommand(IScreenEditorAccess screenEditorAccess, ISelector selector) {
		super(screenEditorAccess, selector);
	}

	@Override
	public void doExecute() {
		// The current value is captured before the write so restoreState can put it back;
		// oldMessage stays null until this runs.
		oldMessage = getMessage();
		changeValue(newMessage);
	}

	@Override
	public void restoreState() {
		changeValue(oldMessage);
	}

	private void changeValue(String message) {
		setMessage(message);
	}

	protected abstract String getMessage();
	protected abstract void setMessage(String message);
	
	protected void setMessageToChange(String message) {
		this.newMessage = message;
	}

}
