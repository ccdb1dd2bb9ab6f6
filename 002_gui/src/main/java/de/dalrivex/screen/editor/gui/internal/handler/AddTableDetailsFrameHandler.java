/*
 * Adds a table-details sub-frame. It asks for a page name in a JFace InputDialog prefilled with a
 * default text. On OK it executes an AddTableDetailEditorCommand that uses the entered text as its
 * label. The work runs inside Display.syncExec.
 */
package de.dalrivex.screen.editor.gui.internal.handler;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.gui.internal.commands.AddTableDetailEditorCommand;
import de.dalrivex.screen.editor.gui.internal.i18n.Messages;
import de.dalrivex.screen.editor.handler.EditPartHandler;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;

/**
 * Custom Handler: Add a new TableDetails subframe.
 * 
 */
public class AddTableDetailsFrameHandler extends EditPartHandler {

	@Override
	public Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {

		Display.getCurrent().syncExec(new Runnable() {
			public void run() {
				IScreenEditorAccess access = getScreenEditorAccess(event);
				// Without editor access no dialog is shown and nothing changes.
				if (access == null) {
					return;
				}

				// create dialog
				InputDialog dialog = new InputDialog(Display.getCurrent().getActiveShell(),
						Messages.table_detail_page_name_title, Messages.table_detail_page_name_question,
						Messages.table_detail_page_name_default, null);

				String labelName = Messages.table_detail_page_name_default;
				// Cancelling returns before any command is created.
				if (dialog.open() != Window.OK) {
					return;
				}
				// The InputDialog is built with a null validator, so any text, including an empty
				// string, is accepted as the label.
				labelName = dialog.getValue();
				AddTableDetailEditorCommand command = new AddTableDetailEditorCommand(access);
				command.setLabelText(labelName);
				executeCommand(command, access);
			}
		});
		// syncExec has already run the runnable to completion when null is returned here.
		return null;

	}



}
