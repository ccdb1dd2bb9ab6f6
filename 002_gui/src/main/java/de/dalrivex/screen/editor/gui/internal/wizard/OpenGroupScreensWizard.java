package de.dalrivex.screen.editor.gui.internal.wizard;

import de.dalrivex.ceks.jedp.EDPSession;
import de.dalrivex.screen.api.edp.ScreenCore;
import de.dalrivex.screen.api.edp.ScreenInformation;
import de.dalrivex.screen.editor.gui.internal.i18n.Messages;
import de.dalrivex.screen.editor.gui.internal.model.ConnectionHelper;
import de.dalrivex.tools.connector.edp.core.Connection;
import de.dalrivex.tools.connector.edp.exceptions.ConnectionException;
import de.dalrivex.tools.connector.edp.wizards.ChooseConnectionPage;
import de.dalrivex.tools.edp.api.VersionVerifier;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;

/**
 * Wizard used on opening erp group screens.
 */
public class OpenGroupScreensWizard extends Wizard implements IConnectionProvider {

	/** Page for choosing the connection to read from. */
	private ChooseConnectionPage connectionPage;

	/** Page for choosing the screens / group thereof. */
	private ScreensSelectionPage screensSelectionPage;

	/** The connected ScreenCore. */
	private ScreenCore screenCore;

	/** The field information of selected field. */
	protected ScreenInformation fi;

	List<ScreenInformation> fis;

	/** The session aquired from chosen connection. */
	private EDPSession session;

	/**
	 * @param fi
	 *            cross-reference of the selected field
	 */
	public void setScreenInformation(ScreenInformation fi) {
		this.fi = fi;
	}

	/**
	 * @param title
	 *            the window title
	 */
	public OpenGroupScreensWizard(String title) {
		super();
		setWindowTitle(title);
		setNeedsProgressMonitor(true);
	}

	@Override
	public void addPages() {
		// Page for selecting a connection; only erp versions 2019r4n00 or newer are accepted
		connectionPage = new ChooseConnectionPage() {
			// Opens a session on every call just to read the erp version, and releases it in
			// finally whether the check passes or fails.
			public boolean canFlipToNextPage() {
				EDPSession session = null;
				Connection connection = OpenGroupScreensWizard.this.getConnection();
				try {
					session = connection.requestEDPSession();
					String erpVersion = session.getABASVersionNumber();
					// A version older than 2019r4n00 blocks the next page and shows an error
					// message.
					boolean hasFields = VersionVerifier.isSameOrNewer("2019r4n00", erpVersion); //$NON-NLS-1$
					if (!hasFields) {
						setErrorMessage(Messages.wizard_open_group_screens_wrong_erp_version);
						return false;
					}
					setErrorMessage(null);
					return true;
				} catch (Exception e) {
					return false;
				} finally {
					if (session != null) {
						try {
							connection.release(session);
						} catch (ConnectionException e) {
							// ignore
						}
					}
				}
			}
		};
		addPage(connectionPage);
		// Page for selecting the screens
		screensSelectionPage = new ScreensSelectionPage(this, true);
		// Through Next this page is reached only after the version check above has passed.
		addPage(screensSelectionPage);
		super.addPages();
	}

	/**
	 * Does no work itself; returning true only lets the dialog close, and only while screens are
	 * selected.
	 */
	public boolean performFinish() {
		return canFinish();
	}

	public boolean canFinish() {
		IStructuredSelection sel = screensSelectionPage.getSelectedScreens();
		if (sel == null || sel.isEmpty()) {
			return false;
		}
		return true;
	}

	@Override
	public Connection getConnection() {
		return connectionPage.getSelectedConnection();
	}

	/**
	 * @return a {@link ScreenCore}
	 * @throws ConnectionException
	 */
	@Deprecated
	public ScreenCore getScreenCore() throws ConnectionException {
		// Every call requests a new session and overwrites the stored one, while the cached
		// ScreenCore stays bound to the session of the first call.
		session = getConnection().requestEDPSession();
		if (screenCore == null) {
			screenCore = ConnectionHelper.getScreenCore(true, session);
		}
		return screenCore;
	}

	public IStructuredSelection getSelectedScreens() {
		return screensSelectionPage.getSelectedScreens();
	}

	/**
	 * Releases the session for this wizard.
	 */
	@Deprecated
	public void releaseSession() {
		// Releases only the most recently requested session; a failure is printed, not rethrown.
		try {
			getConnection().release(session);
		} catch (ConnectionException e) {
			e.printStackTrace();
		}
	}
}
