package de.dalrivex.screen.editor.internal.handler.message;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.internal.commands.edit.FixMessagesEditorCommand;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Fixes all message keys of the screen.
 */
public class FixMessagesHandler extends AbstractMessageHandler {

	@Override
	protected Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
		IScreenEditorAccess editor = getScreenEditorAccess(event);
		// Without an editor for the event, nothing is run.
		if (editor == null) {
			return null;
		}
		FixMessagesEditorCommand command = new FixMessagesEditorCommand(editor);
		command.setFixingKind(getFixingKind());
		executeCommand(command, editor);
		return null;
	}
}
