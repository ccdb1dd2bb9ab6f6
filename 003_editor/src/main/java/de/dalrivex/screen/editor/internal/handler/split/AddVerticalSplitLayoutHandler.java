/*
 * Adds a vertical split layout under the first selected element. It builds an
 * AddVerticalSplitLayoutEditorCommand from the editor access found for the event, sets the
 * selected element as its parent and runs it through the inherited executeCommand.
 */
package de.dalrivex.screen.editor.internal.handler.split;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.editor.internal.commands.split.AddVerticalSplitLayoutEditorCommand;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.IStructuredSelection;

public class AddVerticalSplitLayoutHandler extends EditPartHandler {

	/*
	 * (non-Javadoc)
	 * @see de.dalrivex.screen.editor.handler.EditPartHandler#perform(org.eclipse.jface.viewers.IStructuredSelection, org.eclipse.core.commands.ExecutionEvent)
	 */
	@Override
	public Object perform(IStructuredSelection selection, ExecutionEvent event)
			throws ExecutionException {

        IScreenEditorAccess screenEditorAccess = getScreenEditorAccess(event);
        AddVerticalSplitLayoutEditorCommand command = new AddVerticalSplitLayoutEditorCommand(screenEditorAccess);
        // The selection is passed on as a plain Element, with no type check in this handler.
        command.setParentElement(getFirstSelectedElement(selection));
        executeCommand(command, screenEditorAccess);

		return null;
	}

}
