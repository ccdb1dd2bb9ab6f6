package de.dalrivex.screen.editor.internal.handler.edit;

import de.dalrivex.screen.editor.handler.EditPartHandler;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Starts the direct edit of the text of the selected element (F2, like a double click).
 */
public class DirectEditHandler extends EditPartHandler {

	@Override
	protected Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
		Object o = selection.getFirstElement();
		// Only the first selected item is edited. Nothing happens when the selection is empty or
		// its first item is not a GEF edit part.
		if (o instanceof EditPart) {
			((EditPart) o).performRequest(new Request(RequestConstants.REQ_DIRECT_EDIT));
		}
		return null;
	}
}
