/*
 * Adjusts the type of a single connected element: the first selected element is taken, and a
 * selection that is not a ConnectedElement is ignored. The adjustment is wrapped in an
 * AdjustTypeCommand and run through executeCommand, the same path the bulk handler uses for its
 * compound command.
 */
package de.dalrivex.screen.editor.internal.handler.type;

import de.dalrivex.screen.editor.editpart.EditPartSelector;
import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.editor.internal.commands.type.AdjustTypeCommand;
import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.core.Element;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.IStructuredSelection;

public class AdjustTypeHandler extends EditPartHandler {

	@Override
	protected Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
		Element element = getFirstSelectedElement(selection);
		if (!(element instanceof ConnectedElement)) {
			return null;
		}
		AdjustTypeCommand command = new AdjustTypeCommand(getScreenEditorAccess(event), new EditPartSelector());
		command.setConnectedElement((ConnectedElement) element);
		executeCommand(command, getScreenEditorAccess(event));
		return null;
	}

}
