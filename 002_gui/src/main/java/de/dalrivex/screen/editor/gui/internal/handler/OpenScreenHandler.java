package de.dalrivex.screen.editor.gui.internal.handler;

import de.dalrivex.ceks.jedp.EDPSession;
import de.dalrivex.screen.api.edp.ScreenCore;
import de.dalrivex.screen.api.edp.ScreenInformation;
import de.dalrivex.screen.editor.gui.internal.commands.io.OpenScreenHelper;
import de.dalrivex.screen.editor.gui.internal.wizard.OpenScreenWizard;
import de.dalrivex.screen.editor.gui.internal.wizard.VersionErrorPage;
import de.dalrivex.tools.connector.edp.core.Connection;
import de.dalrivex.tools.connector.edp.exceptions.ConnectionException;

import java.util.Collections;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Opens a screen of an ERP server: the {@link OpenScreenWizard} chooses connection and screen, then the screen is
 * opened in the editor. A server too old for the editor shows the {@link VersionErrorPage} after the connection.
 */
public class OpenScreenHandler extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// Throws ExecutionException when no window is active, before any dialog opens.
		IWorkbenchPage page = HandlerUtil.getActiveWorkbenchWindowChecked(event).getActivePage();
		OpenScreenWizard wizard = new OpenScreenWizard() {
			@Override
			public IWizardPage getNextPage(IWizardPage current) {
				// The check runs on each Next from the first page, so every such step contacts the
				// server again.
				if (current == getStartingPage()) {
					String versionError = checkVersion(getConnection());
					if (versionError != null) {
						VersionErrorPage errorPage = new VersionErrorPage(this, versionError);
						// A new error page is made on each call and is tied to this wizard by
						// hand.
						errorPage.setWizard(this);
						return errorPage;
					}
				}
				return super.getNextPage(current);
			}
		};
		WizardDialog dialog = new WizardDialog(HandlerUtil.getActiveShell(event), wizard);
		if (dialog.open() == Window.OK) {
			List<ScreenInformation> infos = wizard.getSelectedScreenInformations();
			// With no list chosen, the wizard's single screen information is opened instead.
			if (infos == null || infos.isEmpty()) {
				infos = Collections.singletonList(wizard.getScreenInformation());
			}
			new OpenScreenHelper().openEditors(wizard.getConnection(), infos, page);
		}
		return null;
	}

	/**
	 * @return the error message if the connection's server is too old, <code>null</code> if not (or if it cannot be
	 *         reached: the next page tells)
	 */
	static String checkVersion(Connection connection) {
		// Without a connection there is nothing to check yet; the wizard goes on as usual.
		if (connection == null) {
			return null;
		}
		EDPSession session = null;
		try {
			session = connection.requestEDPSession();
			return new ScreenCore(session).checkVersion(new NullProgressMonitor());
		} catch (ConnectionException e) {
			// An unreachable server is not reported here; the next page shows the connection
			// problem.
			return null;
		} finally {
			if (session != null) {
				try {
					connection.release(session);
				} catch (ConnectionException e) {
					// released with the connection
				}
			}
		}
	}
}
