package de.dalrivex.screen.editor.gui.internal.commands.io;

import de.dalrivex.ceks.jedp.EDPSession;
import de.dalrivex.screen.api.edp.BusinessException;
import de.dalrivex.screen.api.edp.ScreenCore;
import de.dalrivex.screen.api.edp.ScreenInformation;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.gui.Activator;
import de.dalrivex.screen.editor.gui.internal.i18n.Messages;
import de.dalrivex.screen.editor.gui.internal.input.ScreenEditorEdpInput;
import de.dalrivex.screen.editor.gui.internal.model.ConnectionHelper;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.tools.connector.edp.core.Connection;
import de.dalrivex.tools.connector.edp.exceptions.ConnectionException;

import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;

/**
 * Opens screens of an ERP server in the Screen Editor: reads each through a session of the connection and opens
 * it with a {@link ScreenEditorEdpInput}.
 */
public class OpenScreenHelper {

	/**
	 * Reads the screen and opens it in an editor of the page (or activates the editor that shows it already).
	 * 
	 * @throws PartInitException
	 *             if the screen cannot be read or the editor cannot be opened
	 */
	public void openEditor(Connection connection, ScreenInformation information, IWorkbenchPage page) throws PartInitException {
		// Stays null until a session is obtained, so finally releases only a session actually
		// taken.
		EDPSession session = null;
		try {
			session = ConnectionHelper.getSession(connection);
			ScreenCore screenCore = ConnectionHelper.getScreenCore(true, session);
			Screen screen = screenCore.readScreen(information, new NullProgressMonitor());
			// If an editor with an equal input is already open, the page activates it instead of
			// opening another.
			page.openEditor(new ScreenEditorEdpInput(screen, connection, information), IScreenEditorAccess.ID);
		} catch (BusinessException e) {
			// Server messages, when present, follow on a new line.
			String message = e.getExtraMessage() == null ? e.getMessage() : e.getMessage() + "\n" + e.getExtraMessage(); //$NON-NLS-1$
			// Read and open failures both reach the caller as PartInitException.
			throw new PartInitException(new Status(IStatus.ERROR, Activator.getPluginId(), message, e));
		} catch (ConnectionException e) {
			throw new PartInitException(new Status(IStatus.ERROR, Activator.getPluginId(), e.getMessage(), e));
		} finally {
			// The session is released on every path; a release failure is only logged so it does
			// not replace the exception in flight.
			if (session != null) {
				try {
					connection.release(session);
				} catch (ConnectionException e) {
					Activator.logError(e.getMessage(), e);
				}
			}
		}
	}

	/**
	 * Opens each screen as {@link #openEditor} does; the screens that cannot be opened are named in one error
	 * dialog at the end.
	 */
	public void openEditors(Connection connection, List<ScreenInformation> informations, IWorkbenchPage page) {
		// Failures are collected so that one screen that cannot be opened does not stop the rest.
		MultiStatus errors = new MultiStatus(Activator.getPluginId(), IStatus.ERROR, Messages.error_open_frame, null);
		for (ScreenInformation information : informations) {
			try {
				openEditor(connection, information, page);
			} catch (PartInitException e) {
				Activator.logError(e.getMessage(), e);
				// Each entry is prefixed with the screen id so the dialog names the screen that
				// failed.
				errors.add(new Status(IStatus.ERROR, Activator.getPluginId(), information.getScreenId().getSimpleId() + ": " + e.getMessage(), e)); //$NON-NLS-1$
			}
		}
		// A MultiStatus without children is OK, so the dialog appears only if some screen failed.
		if (!errors.isOK()) {
			ErrorDialog.openError(page.getWorkbenchWindow().getShell(), Messages.message_error, null, errors);
		}
	}
}
