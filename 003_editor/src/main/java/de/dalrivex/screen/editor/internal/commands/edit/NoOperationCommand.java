/*
 * Command whose execute changes nothing, built like other CommonCommand subclasses from the editor
 * access and a selector.
 */
package de.dalrivex.screen.editor.internal.commands.edit;

import de.dalrivex.screen.editor.commands.CommonCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editor.ISelector;

public class NoOperationCommand extends CommonCommand {
	public NoOperationCommand(IScreenEditorAccess screenEditorAccess, ISelector selector) {
		super(screenEditorAccess, selector);
	}

	@Override
	public void doExecute() {
		// No operation
	}

}
