/*
 * Renames the key of an existing message: it shows the current key of the first selected element
 * in a SimpleKeyDialog and, on OK with a key, runs a SetMessageKeyEditorCommand with the new key.
 */
package de.dalrivex.screen.editor.internal.handler.message;

import de.dalrivex.screen.editor.commands.SetMessageKeyEditorCommand;
import de.dalrivex.screen.editor.dialogs.SimpleKeyDialog;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.HasMessage;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Asks for a new key of the message of the selected element and sets it.
 */
public class SetMessageKeyHandler extends AbstractMessageHandler {

	@Override
	protected Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
		Element element = getFirstSelectedElement(selection);
		// Elements without a message label are skipped, because there is no key to show or change.
		if (!(element instanceof HasMessage) || ((HasMessage) element).getLabel() == null) {
			return null;
		}
		HasMessage hasMessage = (HasMessage) element;
		IScreenEditorAccess editor = getScreenEditorAccess(event);
		SimpleKeyDialog dialog = new SimpleKeyDialog(HandlerUtil.getActiveShell(event), hasMessage.getLabel().getKey(), editor, true);
		// A dialog closed with OK but without a key (getKey returning null) is treated like a
		// cancel.
		if (dialog.open() != Window.OK || dialog.getKey() == null) {
			return null;
		}
		SetMessageKeyEditorCommand command = new SetMessageKeyEditorCommand(editor);
		command.setHasMessage(hasMessage);
		command.setKey(dialog.getKey());
		executeCommand(command, editor);
		return null;
	}
}
