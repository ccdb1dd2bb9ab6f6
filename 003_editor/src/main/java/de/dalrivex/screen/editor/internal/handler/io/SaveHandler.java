/*
 * Saves the active screen editor's input in a progress dialog, but without generating. It follows
 * the same guard, run and error path as the save-and-generate handler, calling save instead of
 * saveAndGenerate.
 */
package de.dalrivex.screen.editor.internal.handler.io;

import de.dalrivex.screen.editor.ScreenEditorPlugin;
import de.dalrivex.screen.editor.core.LogManager;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editor.IScreenEditorInput;
import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.editor.internal.i18n.Messages;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;

public class SaveHandler extends EditPartHandler {

	@Override
	public Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
		final Shell shell = HandlerUtil.getActiveShell(event);
		final IScreenEditorAccess screenEditorAccess = getScreenEditorAccess(event);
		// There is nothing to save without an editor, and a read-only input is left untouched.
		// Both cases return before the dialog is built.
		if (screenEditorAccess == null || screenEditorAccess.getScreenEditorInput().isReadOnly())
			return null;

		ProgressMonitorDialog progressMonitorDialog = new ProgressMonitorDialog(shell);
		try {
			// The save runs in the UI thread because fork is false, and it cannot be cancelled
			// because cancelable is false.
			progressMonitorDialog.run(false, false, new IRunnableWithProgress() {
				@Override
				public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
					IScreenEditorInput screenEditorInput = screenEditorAccess.getScreenEditorInput();
					// The input receives the monitor, the shell for any UI it needs, and the
					// editor access itself.
					screenEditorInput.save(monitor, shell, screenEditorAccess);
				}
			});

		} catch (Exception e1) {
			// Unlike the other handlers, this one also prints the stack trace to standard error
			// before logging and showing the error dialog.
			e1.printStackTrace();
			LogManager.logError(e1.getMessage(), e1, getClass());
			ErrorDialog.openError(shell, Messages.dialog_save_error_title, e1.getMessage(), new Status(IStatus.ERROR, ScreenEditorPlugin.getPluginId(), e1.getMessage()));
		}
		return null;
	}

	

}
