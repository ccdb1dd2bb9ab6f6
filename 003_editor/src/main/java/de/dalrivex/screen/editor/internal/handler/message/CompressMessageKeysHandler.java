/*
 * Runs a CompressMessageKeysEditorCommand on the whole screen of the event's editor; the selection
 * is not used, and unlike the fix handlers no fixing kind is passed.
 */
package de.dalrivex.screen.editor.internal.handler.message;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.internal.commands.edit.CompressMessageKeysEditorCommand;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Gives messages of the same text one key (in the screen's language).
 */
public class CompressMessageKeysHandler extends AbstractMessageHandler {

	@Override
	protected Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
		IScreenEditorAccess editor = getScreenEditorAccess(event);
		// Without an editor for the event, no command is built.
		if (editor == null) {
			return null;
		}
		executeCommand(new CompressMessageKeysEditorCommand(editor), editor);
		return null;
	}
}
