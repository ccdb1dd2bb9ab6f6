/*
 * Handles a horizontal grid split by wrapping the first selected element in a
 * SplitGridHorizontalEditorCommand bound to the event's editor access. It then runs that command
 * through executeCommand.
 */
package de.dalrivex.screen.editor.internal.handler.grid;

import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.editor.internal.commands.grid.SplitGridHorizontalEditorCommand;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.GridLayout;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.IStructuredSelection;

public class SplitGridHorizontalHandler extends EditPartHandler {

	@Override
	public Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
		Element element = getFirstSelectedElement(selection);
		SplitGridHorizontalEditorCommand cc = new SplitGridHorizontalEditorCommand(getScreenEditorAccess(event));
		// The first selected element must be a GridLayout, or this cast throws ClassCastException
		// before any command runs.
		cc.setLayout((GridLayout) element);
		executeCommand(cc, getScreenEditorAccess(event));
		return null;
	}
}
