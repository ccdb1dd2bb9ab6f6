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

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;

/**
 * The wizard to open a screen via an EDP connection. It lets the user choose a connection, select the screen by
 * infosystem or database number and pick the screen information to open.
 */
public class OpenScreenWizard extends Wizard {
	private ChooseConnectionPage connectionPage;
	private ScreenIdPage idPage;
	private ScreenInformationPage informationPage;

	private ScreenCore screenCore;
	
	protected ScreenInformation fi;
	List<ScreenInformation> fis;
	List<ScreenInformation> selectedFis;

	public ScreenInformationPage getTypePage() {
		return informationPage;
	}

	public void setScreenInformation(ScreenInformation fi) {
		this.fi = fi;
	}
	
	public ScreenInformation getScreenInformation() {
		return fi;
	}


	/**
	 * Creates the wizard to open a screen.
	 */
	public OpenScreenWizard() {
		setWindowTitle(Messages.action_open_edp_title);
		setNeedsProgressMonitor(true);
	}


	@Override
	public IWizardPage getNextPage(IWizardPage page) {
		// Make sure the table viewer of the information page is focused.
		if ((page == informationPage) && informationPage.getViewer() != null) {
			informationPage.getViewer().getTable().setFocus();
		}
		return super.getNextPage(page);
	}


	@Override
	public void addPages() {
		// Page order is connection, id, then information. ScreenIdPage reads the connection chosen
		// on the first page.
		connectionPage = new ChooseConnectionPage();
		idPage = new ScreenIdPage(this);
		informationPage = new ScreenInformationPage(this);
		addPage(connectionPage);
		addPage(idPage);
		addPage(informationPage);
		super.addPages();
	}


	@Override
	public boolean performFinish() {
		// Finishing does no work of its own. It returns true, which lets the dialog close, only
		// when a single screen information has been set.
		return canFinish();
	}


	@Override
	public boolean canFinish() {
		// Only the single chosen screen information enables Finish. The lists set through
		// setScreenInformations and setSelectedScreenInformations do not.
		if (getScreenInformation() != null) {
			return true;
		}
		return false;
	}


	public Connection getConnection() {
		// This needs addPages to have run, because connectionPage is null until then.
		return connectionPage.getSelectedConnection();
	}


	/**
	 * Get a {@link ScreenCore} object to read screen data. It is created once for the given session and reused
	 * afterwards.
	 * 
	 * @param session the EDP session
	 * @return the screen core
	 * @throws ConnectionException if the screen core could not be created
	 */
	public ScreenCore getScreenCore(EDPSession session) throws ConnectionException {
		// The core is created on the first call and cached. Later calls ignore their session
		// argument, so the core stays bound to the first session passed in.
		if (screenCore == null) {
			screenCore = ConnectionHelper.getScreenCore(true, session);
		}
		return screenCore;
	}


	public void setScreenInformations(List<ScreenInformation> fis) {
		this.fis = fis;
	}

	public List<ScreenInformation> getScreenInformations() {
		return fis;
	}

	/** Sets the screen informations the user selected to open (on pages that allow several). */
	public void setSelectedScreenInformations(List<ScreenInformation> selectedFis) {
		this.selectedFis = selectedFis;
	}

	public List<ScreenInformation> getSelectedScreenInformations() {
		return selectedFis;
	}

	
}
