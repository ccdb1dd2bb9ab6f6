/*
 * Edits the text of one message in the screen's language. It reads the current value for the
 * screen's ISO code, shows it in an AddTextDialog and, on OK, runs a SetMessageEntryEditorCommand
 * with the same code and the entered value. Cancelling leaves the model unchanged.
 */
package de.dalrivex.screen.editor.internal.handler.message;

import de.dalrivex.screen.editor.commands.SetMessageEntryEditorCommand;
import de.dalrivex.screen.editor.dialogs.AddTextDialog;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.model.commands.utils.MessageUtil;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.screen.Screen;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Asks for the text of the selected element in the screen's language and sets it.
 */
public class SetMessageEntryHandler extends AbstractMessageHandler {

	@Override
	protected Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
		Element element = getFirstSelectedElement(selection);
		if (!(element instanceof HasMessage)) {
			return null;
		}
		HasMessage hasMessage = (HasMessage) element;
		IScreenEditorAccess editor = getScreenEditorAccess(event);
		Screen screen = editor.getScreenContext().getScreen();
		// The language code is taken once and used both for reading and for the command, so the
		// dialog writes to the same entry it shows.
		String iso = MessageUtil.getIso(screen);
		// An element with no label yet starts the dialog with an empty string; a label with
		// entries only for other languages makes get(iso) return null, which the text check below
		// also turns into an empty string.
		String text = hasMessage.getLabel() == null ? "" : hasMessage.getLabel().getValue().get(iso); //$NON-NLS-1$
		AddTextDialog dialog = new AddTextDialog(HandlerUtil.getActiveShell(event), Messages.property_message,
				Messages.menu_page_dialog_text, text == null ? "" : text); //$NON-NLS-1$
		// Any result other than OK, such as closing the dialog, ends here without a command.
		if (dialog.open() != Window.OK) {
			return null;
		}
		SetMessageEntryEditorCommand command = new SetMessageEntryEditorCommand(editor);
		command.setHasMessage(hasMessage);
		command.setIso(iso);
		command.setValue(dialog.getValue());
		executeCommand(command, editor);
		return null;
	}
}
