package de.dalrivex.screen.editor.gui.internal.wizard;

import de.dalrivex.ceks.jedp.EDPSession;
import de.dalrivex.screen.api.edp.ScreenCore;
import de.dalrivex.screen.api.edp.ScreenInformation;
import de.dalrivex.screen.editor.gui.internal.i18n.Messages;
import de.dalrivex.screen.editor.gui.internal.model.ConnectionHelper;
import de.dalrivex.tools.connector.edp.core.Connection;
import de.dalrivex.tools.connector.edp.exceptions.ConnectionException;
import de.dalrivex.tools.connector.edp.wizards.ChooseConnectionPage;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;

/**
 * Wizard used for selecting erp screen for deletion.
 */
public class DeleteScreensWizard extends Wizard implements IConnectionProvider {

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

	public DeleteScreensWizard() {
		super();
		setWindowTitle(Messages.wizard_delete_title);
		setNeedsProgressMonitor(true);
	}

	@Override
	public void addPages() {
		connectionPage = new ChooseConnectionPage();
		addPage(connectionPage);
		// The selection page receives this wizard as its IConnectionProvider, so it reads the
		// connection chosen on the first page.
		screensSelectionPage = new ScreensSelectionPage(this, false);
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

	/** Releases the session for this wizard. */
	public void releaseSession() {
		// Releases only the most recently requested session; a failure is printed, not rethrown.
		try {
			getConnection().release(session);
		} catch (ConnectionException e) {
			e.printStackTrace();
		}
	}
}
