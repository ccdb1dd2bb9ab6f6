/*
 * Runs a SeparateCheckBoxAndLabelEditorCommand for the first selected element when it is a check
 * box; any other first element, or none, leaves the screen unchanged.
 */
package de.dalrivex.screen.editor.internal.handler.label;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.editor.internal.commands.elements.SeparateCheckBoxAndLabelEditorCommand;
import de.dalrivex.screen.model.core.CheckBox;
import de.dalrivex.screen.model.core.Element;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Moves the text of the selected check box into a label of its own beside it.
 */
public class SeparateCheckBoxAndLabelHandler extends EditPartHandler {

	@Override
	protected Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
		// Only the first selected element counts; further selected check boxes are not separated.
		Element element = getFirstSelectedElement(selection);
		// The instanceof check also rejects a null element, so an empty selection returns here.
		if (!(element instanceof CheckBox)) {
			return null;
		}
		IScreenEditorAccess editor = getScreenEditorAccess(event);
		SeparateCheckBoxAndLabelEditorCommand command = new SeparateCheckBoxAndLabelEditorCommand(editor);
		command.setCheckBox((CheckBox) element);
		executeCommand(command, editor);
		return null;
	}
}
