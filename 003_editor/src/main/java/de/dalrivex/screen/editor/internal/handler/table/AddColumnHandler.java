/*
 * Asks the user for a column title in a text dialog prefilled with the default title from the
 * column preferences. Only if the dialog is confirmed with OK does it build an add-table-column
 * command for the first selected element and execute it through the active screen editor.
 * Cancelling leaves the model untouched.
 */
package de.dalrivex.screen.editor.internal.handler.table;

import de.dalrivex.screen.editor.commands.table.AddTableColumnEditorCommand;
import de.dalrivex.screen.editor.dialogs.AddTextDialog;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.editor.preferences.ColumnPreferenceComposite;
import de.dalrivex.screen.model.core.Element;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;

public class AddColumnHandler extends EditPartHandler {

	public AddColumnHandler() {
		super();
	}

	public Object perform(IStructuredSelection selection, ExecutionEvent event)
			throws ExecutionException {
		Element element = getFirstSelectedElement(selection);

		AddTextDialog ald = new AddTextDialog(HandlerUtil.getActiveShell(event), Messages.dialog_new_column_title, Messages.dialog_new_column,
							ColumnPreferenceComposite.getDefaultTitle());
		
		if(ald.open() == Dialog.OK) {
			String value = ald.getValue();
			IScreenEditorAccess screenEditorAccess = getScreenEditorAccess(event); 
			AddTableColumnEditorCommand command = new AddTableColumnEditorCommand(screenEditorAccess);
			command.setParentElement(element);
			// The text the user entered, possibly edited from the default title, is handed to the
			// command as its message.
			command.setMessage(value);
			executeCommand(command, getScreenEditorAccess(event));
		}
		
		// Returns null whether or not a column was added.
		return null;
	}
}
