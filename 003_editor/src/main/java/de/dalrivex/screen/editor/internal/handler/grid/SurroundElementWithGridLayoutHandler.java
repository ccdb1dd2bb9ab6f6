/*
 * Handles the surround-element command: puts the first selected element into a
 * SurroundElementWithGridLayoutEditorCommand bound to the event's editor access and runs it
 * through executeCommand.
 */
package de.dalrivex.screen.editor.internal.handler.grid;

import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.editor.internal.commands.grid.SurroundElementWithGridLayoutEditorCommand;
import de.dalrivex.screen.model.core.Element;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.IStructuredSelection;

public class SurroundElementWithGridLayoutHandler extends EditPartHandler {

	@Override
	public Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
		Element element = getFirstSelectedElement(selection);
		SurroundElementWithGridLayoutEditorCommand cc = new SurroundElementWithGridLayoutEditorCommand(getScreenEditorAccess(event));
		// The element is passed without a cast, so this handler itself rejects no Element type.
		cc.setElement(element);
	
		executeCommand(cc, getScreenEditorAccess(event));
		
		return null;
	}
}
