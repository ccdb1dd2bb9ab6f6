/*
 * Starts the screen preview for the active screen editor. It validates the screen first and shows
 * a diagnostic or error dialog, stopping before any connection is made, if validation fails.
 * Otherwise it opens a progress dialog, gets an EDP session and a ScreenCore from the editor
 * input's connection, and asks the core to render the preview with the configured user home. Each
 * failure type maps to its own error dialog. The session is handed back to the connection whenever
 * one was obtained. Every path returns null.
 */
package de.dalrivex.screen.editor.gui.internal.handler;

import de.dalrivex.ceks.jedp.EDPMessageCollector;
import de.dalrivex.ceks.jedp.EDPSession;
import de.dalrivex.ceks.jedp.InvalidQueryException;
import de.dalrivex.screen.api.edp.BusinessException;
import de.dalrivex.screen.api.edp.ScreenCore;
import de.dalrivex.screen.editor.ScreenEditorPlugin;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.gui.Activator;
import de.dalrivex.screen.editor.gui.internal.i18n.Messages;
import de.dalrivex.screen.editor.gui.internal.input.ScreenEditorEdpInput;
import de.dalrivex.screen.editor.gui.internal.model.ConnectionHelper;
import de.dalrivex.screen.editor.gui.internal.preferences.ExternalPreferencePage;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.tools.connector.edp.exceptions.ConnectionException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.UnknownHostException;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.ui.dialogs.DiagnosticDialog;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * The Class PreviewHandler. Manages the startup of the abas erp gui preview of
 * the screen editor.
 */
public class PreviewHandler extends AbstractHandler {

	/**
	 * Casts the active editor to IScreenEditorAccess and its input to ScreenEditorEdpInput, so the
	 * handler only works when both casts hold; any other editor or input fails with a
	 * ClassCastException. The screen is read before the input cast.
	 */
	@Override
	public Object execute(final ExecutionEvent event)
			throws ExecutionException {
		final IScreenEditorAccess editor = (IScreenEditorAccess) HandlerUtil.getActiveEditor(event);
		final Shell shell = HandlerUtil.getActiveShell(event);
		final Screen screen = editor.getScreenEditorInput().getScreen();
		final ScreenEditorEdpInput edpInput = (ScreenEditorEdpInput) editor.getScreenEditorInput();

		try {
			// Rejection is reported by throwing InvocationTargetException, not through a return
			// value handled here.
			edpInput.isValidPreConditions(screen, editor, shell);
		} catch (final InvocationTargetException e) {
			// Failures that carry a diagnostic are shown with their details in a DiagnosticDialog.
			// Any other failure is wrapped in an ERROR Status under the plug-in id so ErrorDialog
			// can show it.
			if (e instanceof ScreenEditorEdpInput.ErrorMessageException) {
				final ScreenEditorEdpInput.ErrorMessageException ex = (ScreenEditorEdpInput.ErrorMessageException) e;
				DiagnosticDialog.open(shell, Messages.validation_error_title,
						Messages.validation_error_message, ex.getDiagnosticMessage());
			} else {
				ErrorDialog.openError(
						shell,
						Messages.preview_error_title,
						e.getMessage(),
						new Status(IStatus.ERROR, ScreenEditorPlugin
								.getPluginId(), e.getMessage(), e));
			}
			// Returns before the progress dialog is built, so there is nothing to close on this
			// path.
			return null;
		}

		// create() builds the dialog before the cancel flag and the 100-unit task are set, and
		// open() then shows it. The same monitor is passed to preview so the core can report
		// progress against those 100 units.
		final ProgressMonitorDialog pmd = new ProgressMonitorDialog(shell);
		pmd.create();
		pmd.setCancelable(true);
		pmd.getProgressMonitor().beginTask(Messages.preview_show, 100);
		pmd.open();

		final String userHome = ExternalPreferencePage.getUserHome();
		// Both start as null so the finally block can tell whether a session was obtained before a
		// failure.
		ScreenCore screenCore = null;
		EDPSession session = null;

		try {
			session = ConnectionHelper.getSession(edpInput
					.getConnection());
			screenCore = ConnectionHelper.getScreenCore(true, session);
			screenCore.preview(screen, userHome, pmd.getProgressMonitor());
		} catch (final InvalidQueryException e) {
			Activator.logError(e.getMessage());
			// Appends the messages collected by the core during the failed query after a blank
			// line under the generic preview error text.
			EDPMessageCollector col = screenCore.getMessages();
			MessageDialog.openError(shell, Messages.preview_error_title,
					Messages.preview_error_message + "\n\n" + col.getAllMessagesText());
		} catch (final BusinessException e) {
			Activator.logError(e.getMessage());
			MessageDialog.openError(shell, Messages.preview_error_title,
					Messages.preview_error_message + "\n\n" + e.getMessage());
		} catch (final UnknownHostException e) {
			MessageDialog.openError(shell, Messages.preview_error_title,
					Messages.preview_error_wrong_host + "\n\n" + e.getMessage());
			Activator.logError("Host not found: " + e.getMessage());
			pmd.close();
		} catch (final FileNotFoundException e) {
			MessageDialog.openError(shell, Messages.preview_error_title,
					Messages.preview_error_pipe_not_found + "\n\n"
							+ e.getMessage());
			Activator.logError("Pipe not found: " + e.getMessage());
		} catch (final IOException e) {
			MessageDialog.openError(
					shell,
					Messages.preview_error_title,
					Messages.preview_error_cannot_write_to_pipe + "\n\n"
							+ e.getLocalizedMessage());
			Activator.logError("Cannot write to pipe: " + e.getMessage());
		} catch (final ConnectionException e) {
			Activator.logError(e.getMessage());
			MessageDialog.openError(shell, Messages.preview_error_title,
					Messages.preview_error_message + "\n\n" + e.getMessage());
			pmd.close();
			// The finally block still runs before this return, so a session obtained before the
			// connection failure is released.
			return null;
		} finally {
			// A failed release is only logged, so it does not replace the dialog already shown or
			// the handler's null result.
			if (session != null && edpInput.getConnection() != null) {
				try {
					edpInput.getConnection().release(session);
				} catch (final ConnectionException e) {
					Activator.logError(e.getMessage(), e);
				}
			}
		}

		// Reached after success and after every catch except the ConnectionException one, which
		// closes the dialog and returns itself.
		pmd.close();
		return null;
	}

}
