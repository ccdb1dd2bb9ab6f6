/*
 * Edit > Cut handler that inherits the selection collection and the empty check from CopyHandler
 * and only swaps the command for a CutCommand.
 */
package de.dalrivex.screen.editor.internal.handler.edit;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editpart.EditPartSelector;
import de.dalrivex.screen.editor.internal.commands.creation.CutCommand;
import de.dalrivex.screen.model.core.Element;

import java.util.List;

import org.eclipse.gef.commands.Command;

/**
 * Removes the selected elements and puts them into the clipboard (Edit > Cut).
 */
public class CutHandler extends CopyHandler {

	@Override
	protected Command createCommand(IScreenEditorAccess editor, List<Element> elements) {
		// Set up exactly like the copy command, so cut and copy act on the same element list.
		CutCommand command = new CutCommand(editor, new EditPartSelector());
		command.setPageElements(elements);
		return command;
	}
}
