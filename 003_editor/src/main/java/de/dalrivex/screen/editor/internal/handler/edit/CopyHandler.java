/*
 * Edit > Copy handler that collects the model elements behind the selected objects and, if there
 * is at least one, builds a CopyCommand over them with a new EditPartSelector and runs it through
 * executeCommand for the event's editor. Collecting, checking and building the command are
 * separate steps, so a subclass can replace only the command; CutHandler does this and reuses the
 * rest.
 */
package de.dalrivex.screen.editor.internal.handler.edit;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editpart.EditPartSelector;
import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.editor.internal.commands.creation.CopyCommand;
import de.dalrivex.screen.model.core.Element;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.gef.commands.Command;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Copies the selected elements to the clipboard (Edit > Copy).
 */
public class CopyHandler extends EditPartHandler {

	@Override
	protected Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
		// Objects for which getElement gives null are dropped, so a selection made only of such
		// objects ends up empty.
		List<Element> elements = getSelectedElements(selection);
		// With no elements, nothing is run and the editor is not even looked up.
		if (elements.isEmpty()) {
			return null;
		}
		IScreenEditorAccess editor = getScreenEditorAccess(event);
		executeCommand(createCommand(editor, elements), editor);
		return null;
	}

	/**
	 * @return the command that copies the elements
	 */
	protected Command createCommand(IScreenEditorAccess editor, List<Element> elements) {
		// This is the hook that CutHandler overrides; perform calls it only with a non-empty list.
		CopyCommand command = new CopyCommand(editor, new EditPartSelector());
		command.setPageElements(elements);
		return command;
	}

	/**
	 * @return the model elements of the selection
	 */
	protected List<Element> getSelectedElements(IStructuredSelection selection) {
		List<Element> elements = new ArrayList<Element>();
		// Keeps selection order and does not remove duplicates.
		for (Object o : selection.toList()) {
			Element element = getElement(o);
			if (element != null) {
				elements.add(element);
			}
		}
		return elements;
	}
}
