package de.dalrivex.screen.editor.internal.handler.edit;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editpart.EditPartSelector;
import de.dalrivex.screen.editor.internal.commands.creation.CutCommand;
import de.dalrivex.screen.model.core.Element;

import java.util.List;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Removes the selected elements and puts them into the clipboard (Edit > Cut).
 */
public class CutHandler extends CopyHandler {

	@Override
	protected Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
		List<Element> elements = getSelectedElements(selection);
		if (elements.isEmpty()) {
			return null;
		}
		IScreenEditorAccess editor = getScreenEditorAccess(event);
		CutCommand command = new CutCommand(editor, new EditPartSelector());
		command.setPageElements(elements);
		executeCommand(command, editor);
		return null;
	}
}
