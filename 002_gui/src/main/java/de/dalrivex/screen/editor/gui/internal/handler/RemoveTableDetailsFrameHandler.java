/*
 * Asks the user to confirm, then removes the details of a table frame by running a
 * RemoveTableDetailEditorCommand through the editor, synchronously on the current display; the
 * selection is not read.
 */
package de.dalrivex.screen.editor.gui.internal.handler;

import de.dalrivex.platform.ui.utils.ShellHelper;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.gui.internal.commands.RemoveTableDetailEditorCommand;
import de.dalrivex.screen.editor.gui.internal.i18n.Messages;
import de.dalrivex.screen.editor.handler.EditPartHandler;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Display;

/**
 * Command handler to remove Details of a table frame.
 * 
 */
public class RemoveTableDetailsFrameHandler extends EditPartHandler {

	@Override
	public Object perform(final IStructuredSelection selection, final ExecutionEvent event)
			throws ExecutionException {
		Display.getCurrent().syncExec(new Runnable() {
			public void run() {
				final IScreenEditorAccess editor = getScreenEditorAccess(event);
				// With no screen editor, neither the confirmation dialog nor the command is
				// reached.
				if (editor == null) {
					return;
				}

				// Cancelling the confirmation leaves the screen unchanged, since the command is
				// never created.
				if (!MessageDialog.openConfirm(ShellHelper.getShell(), Messages.remove_table_detail_title,
						Messages.remove_table_detail_message)) {
					return;
				}

				final RemoveTableDetailEditorCommand command = new RemoveTableDetailEditorCommand(editor);
				// The command receives only the editor, with no frame or selection from this
				// handler.
				executeCommand(command, editor);
			}
		});
		// Returns null whether the user confirmed or cancelled.
		return null;
	}

}
