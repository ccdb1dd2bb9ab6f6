package de.dalrivex.screen.editor.internal.handler.message;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.internal.commands.edit.FixMessageKeyEditorCommand;
import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.HasMessage;

import java.util.List;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Gives the selected label the key of the variable of the selected field.
 */
public class FixMessageKeyHandler extends AbstractMessageHandler {

	@Override
	protected Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
		List<?> list = selection.toList();
		// Order matters: list.get(0) is taken as the message holder and list.get(1) as the field.
		// Selecting them the other way round returns here unless the types fit both ways.
		if (list.size() != 2) {
			return null;
		}
		Element label = getElement(list.get(0));
		Element field = getElement(list.get(1));
		if (!(label instanceof HasMessage) || !(field instanceof ConnectedElement)) {
			return null;
		}
		IScreenEditorAccess editor = getScreenEditorAccess(event);
		FixMessageKeyEditorCommand command = new FixMessageKeyEditorCommand(editor);
		// The fixing kind is read on each execution, so a change on the preference page applies to
		// the next run.
		command.setFixingKind(getFixingKind());
		command.setHasMessage((HasMessage) label);
		command.setConnectedElement((ConnectedElement) field);
		executeCommand(command, editor);
		return null;
	}
}
