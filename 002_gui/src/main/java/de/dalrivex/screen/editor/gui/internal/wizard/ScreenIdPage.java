/*
 * Lets the user pick a screen either by infosystem, through a filterable table of all infosystems
 * read from the server, or by a database screen number. A read-only combo switches a StackLayout
 * between the two groups, and selectGroup re-validates the chosen mode. In infosystem mode,
 * selecting a row stores searchWord and area, and checkScreens reads the matching screen
 * informations, giving the wizard the match when there is exactly one. In database mode,
 * validateDatabaseValues parses the number, runs InformationsReader in the wizard container and
 * hands the resulting list to the wizard for the next page. Results and errors go to
 * OpenScreenWizard through its setters, and the errorMessage field carries server message text
 * from each read to setError.
 */
package de.dalrivex.screen.editor.gui.internal.wizard;

import de.dalrivex.ceks.jedp.EDPSession;
import de.dalrivex.platform.ui.viewer.table.TableSorter;
import de.dalrivex.screen.api.edp.BusinessException;
import de.dalrivex.screen.api.edp.InfosystemInfo;
import de.dalrivex.screen.api.edp.ScreenCore;
import de.dalrivex.screen.api.edp.ScreenInformation;
import de.dalrivex.screen.editor.gui.Activator;
import de.dalrivex.screen.editor.gui.internal.IconsAndFonts;
import de.dalrivex.screen.editor.gui.internal.i18n.Messages;
import de.dalrivex.screen.editor.gui.internal.model.ConnectionHelper;
import de.dalrivex.tools.connector.edp.core.Connection;
import de.dalrivex.tools.connector.edp.exceptions.ConnectionException;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;

public class ScreenIdPage extends WizardPage {

	/**
	 * True while the infosystem group is on top; only selectGroup sets it, and canFlipToNextPage
	 * allows the next page only when it is false.
	 */
	protected boolean infosystem;
	
	protected Group databaseGroup;
	
	protected Group infosystemGroup;

	protected Label messageInfoLabel;
	
	protected Label messageDatabaseLabel;

	protected Composite selection;
	
	protected Combo selector;
	
	protected Text searchText;
	
	OpenScreenWizard wizard;

	protected Text dbScreenNumberText;

	protected TableViewer viewer;

	/**
	 * Search word and area of the selected table row; validInfosystemValues needs both non-null
	 * and non-empty, and resetFields empties them.
	 */
	protected String searchWord;
	
	protected String area;
	
	/**
	 * Server message text from the last ScreenCore read, written by checkScreens,
	 * InformationsReader and readAllInfosystems and shown by setError when a read finds nothing
	 * usable.
	 */
	protected String errorMessage = null;

	/**
	 * @return the viewer
	 */
	public TableViewer getViewer() {
		return viewer;
	}

	/**
	 * Current search field text; it stays null until the first edit, and the filter lets every row
	 * through while it is null or empty.
	 */
	protected String searchTextValue = null;

	/**
	 * Infosystem array handed to the viewer in createControl and again by initControls once the
	 * viewer exists.
	 */
	private InfosystemInfo[] input;
	
	/**
	 * The page starts incomplete; the wizard reference is how results reach the other pages and
	 * the finish check.
	 */
	public ScreenIdPage(OpenScreenWizard wizard) {
		super(Messages.open_frame_title, Messages.open_frame_message,
				IconsAndFonts.getImageDescriptor("IMG_PATH"));
		this.wizard = wizard;
		setPageComplete(false);
	}

	@Override
	public void createControl(Composite parent) {
		Composite c = new Composite(parent, SWT.NONE);
		GridLayoutFactory.fillDefaults().applyTo(c);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(c);
		
		// Item index 0 is the infosystem mode and index 1 the database mode; selectGroup and
		// setVisible rely on this order.
		selector = new Combo(c, SWT.DROP_DOWN | SWT.READ_ONLY);
		String[] items = new String[]{Messages.action_open_edp_infosystem, Messages.action_open_edp_database};
		selector.setItems(items);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(selector);
		selector.select(0);
		
		selection = new Composite(c, SWT.NONE);
		StackLayout stackLayout = new StackLayout();
		selection.setLayout(stackLayout);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(selection);
		
		selector.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				Combo combo = (Combo) e.getSource();
				int index = combo.getSelectionIndex();
				selectGroup(index);

			}

		});
		
		databaseGroup = new Group(selection, SWT.SHADOW_OUT);
		databaseGroup.setText(Messages.action_open_edp_database);
		databaseGroup.setToolTipText(Messages.action_open_edp_database_select);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(databaseGroup);
		GridLayoutFactory.fillDefaults().numColumns(2).applyTo(databaseGroup);
		
		Label dbLabel = new Label(databaseGroup, SWT.NONE);
		GridDataFactory.fillDefaults().applyTo(dbLabel);
		dbLabel.setText(Messages.action_open_edp_database_screennumber);
		
		dbScreenNumberText = new Text(databaseGroup, SWT.BORDER);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(dbScreenNumberText);
		dbScreenNumberText.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				validateDatabaseValues();
			}
		});
		dbScreenNumberText.setFocus();
		dbScreenNumberText.setSelection(0);
		
		messageDatabaseLabel = new Label(databaseGroup, SWT.NONE);
		GridDataFactory.fillDefaults().grab(true, false).span(2, 1).applyTo(messageDatabaseLabel);
		
		infosystemGroup = new Group(selection, SWT.SHADOW_OUT);
		infosystemGroup.setText(Messages.action_open_edp_infosystem);
		infosystemGroup.setToolTipText(Messages.action_open_edp_infosystem_select);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(infosystemGroup);
		GridLayoutFactory.fillDefaults().numColumns(2).applyTo(infosystemGroup);
		
		searchText = new Text(infosystemGroup, SWT.BORDER);
		GridDataFactory.fillDefaults().grab(true, false).span(2, 1).applyTo(searchText);
		searchText.setFocus();
		
		viewer = new TableViewer(infosystemGroup, SWT.FULL_SELECTION | SWT.SINGLE);
		Table t = getViewer().getTable();
		GridDataFactory.fillDefaults().grab(true, true).span(2, 1).applyTo(t);
		t.setLinesVisible(true);
		t.setHeaderVisible(true);

		getViewer().setContentProvider(new InfosystemInfoProvider());
		TableSorter sorter = new TableSorter();
		getViewer().setComparator(sorter);
		getViewer().setFilters(new ViewerFilter[] {new InfosystemInfoFilter() });
		addNumberColumn(getViewer(), sorter);
		addAreaColumn(getViewer(), sorter);
		addSearchWordColumn(getViewer(), sorter);
		addNameColumn(getViewer(), sorter);

		// Each edit re-runs the filter through refresh; when exactly one row remains it is
		// selected automatically, which fires the selection listener below and so validates that
		// infosystem without a click.
		searchText.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				Text text = (Text) e.getSource();
				searchTextValue = text.getText();
				getViewer().refresh();
				if (getViewer().getTable().getItemCount() == 1) {
					Object elementAt = getViewer().getElementAt(0);
					getViewer().setSelection(new StructuredSelection(elementAt));
				}
			}
		});

		// An empty selection resets every field, including the database number text, so the
		// following validation fails with the search word and area error.
		getViewer().addSelectionChangedListener(new ISelectionChangedListener() {

			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				ISelection currentSelection = event.getSelection();
				IStructuredSelection iss = (IStructuredSelection) currentSelection;
				if (iss.getFirstElement() == null) {
					resetFields();
					validateInfosystemValues();
				} else {
					InfosystemInfo ii = (InfosystemInfo) iss.getFirstElement();

					searchWord = ii.getSearchWord();
					area = ii.getArea();
					validateInfosystemValues();
				}
			}
		});

		getViewer().setInput(input);
		
		Label l = new Label(infosystemGroup, SWT.NONE);
		l.setText(Messages.screen_id_selected_infosystem_for_open);
		GridDataFactory.fillDefaults().applyTo(l);
		
		messageInfoLabel = new Label(infosystemGroup, SWT.NONE);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(messageInfoLabel);

		// The infosystem group starts on top, matching combo index 0.
		stackLayout.topControl = infosystemGroup; 
		setControl(c);

		setPageComplete(false);
	}

	public class InfosystemInfoFilter extends ViewerFilter {

		@Override
		public boolean select(Viewer v, Object parentElement, Object element) {
			InfosystemInfo e = (InfosystemInfo) element;
			return checkFilterText(e);
		}

		/**
		 * Check if the name, search word, area or number of the infosystem contains
		 * the filter text. Without a filter text every infosystem matches.
		 * 
		 *@param e e
		 * @return boolean true if the filter text is found or empty, else false.
		 */
		private boolean checkFilterText(InfosystemInfo e) {
			// Matching is a case-insensitive substring test on name, search word and area, and a
			// plain substring test on the decimal number: the text "12" matches an infosystem
			// numbered 123.
			String value = searchTextValue;
			if (value == null) {
				return true;
			}
			if (value.isEmpty()) {
				return true;
			}
			value = value.toLowerCase();
			if (e.getName().toLowerCase().indexOf(value) != -1) {
				return true;
			}
			if (e.getSearchWord().toLowerCase().indexOf(value) != -1) {
				return true;
			}
			if (e.getArea().toLowerCase().indexOf(value) != -1) {
				return true;
			}
			if (String.valueOf(e.getNumber()).indexOf(value) != -1) {
				return true;
			}
			return false;
		}
	}

	private void addNumberColumn(TableViewer v, TableSorter sorter) {
		NumberColumn column = new NumberColumn();
		column.init(v, sorter);
	}

	private void addAreaColumn(TableViewer v, TableSorter sorter) {
		AreaColumn column = new AreaColumn();
		column.init(v, sorter);
	}
	
	private void addSearchWordColumn(TableViewer v, TableSorter sorter) {
		SearchWordColumn column = new SearchWordColumn();
		column.init(v, sorter);
	}
	
	private void addNameColumn(TableViewer v, TableSorter sorter) {
		NameColumn column = new NameColumn();
		column.init(v, sorter);
	}
	
	/**
	 * An infosystem information content provider to create elements for the
	 * viewer. For this it implements the IStructuredContentProvider interface
	 * and a "getElements" method to deliver the objects of the input array
	 * to the viewer.
	 */
	public class InfosystemInfoProvider implements IStructuredContentProvider {
		public void dispose() {
		}

		public void inputChanged(Viewer v, Object oldInput, Object newInput) {
		}

		/**
		 * The viewer input has to be an InfosystemInfo array, since it is cast and returned as the
		 * element list.
		 */
		public Object[] getElements(Object o) {
			return (InfosystemInfo[])o;
		}
	}
	
	public void setInput(InfosystemInfo[] iis) {
		this.input = iis;
	}

	private boolean validInfosystemValues() {
		if (searchWord == null) {
			return false;
		}
		if (area == null) {
			return false;
		}
		
		if (searchWord.isEmpty() || area.isEmpty()) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Besides showing the message, this clears both the single screen information and the list on
	 * the wizard, so neither finish nor the next page stays enabled on stale results.
	 */
	private void setError(String errorMessage) {
		messageDatabaseLabel.setText(""); //$NON-NLS-1$
		setErrorMessage(errorMessage);
		wizard.setScreenInformations(null);
		wizard.setScreenInformation(null);
		setPageComplete(false);
	}

	/**
	 * Opens a session, reads the screen informations for searchWord and area and keeps the server
	 * messages. Exactly one match becomes the wizard's screen information and its screen id name
	 * is shown; zero or several matches report the server text as an error.
	 */
	private void checkScreens() throws Exception {
		Connection connection = getConnection();
		EDPSession session = null;
		try {
			session = ConnectionHelper.getSession(connection);
			ScreenCore screenCore = ConnectionHelper.getScreenCore(true, session);
			List<ScreenInformation> fis = screenCore.readInformations(searchWord, area, new NullProgressMonitor());
			this.errorMessage = screenCore.getMessages().getAllMessagesText();
			if (fis.size() == 1) {
				ScreenInformation fi = fis.get(0);
				String message = fi.getScreenId().getName();
				if (message == null) {
					message = ""; //$NON-NLS-1$
				}
				messageInfoLabel.setText(message);
				wizard.setScreenInformation(fi);
			} else {
				messageInfoLabel.setText(""); //$NON-NLS-1$
				setError(errorMessage);
			}
		} finally {
			// The session is released even when the read throws; a failing release is only logged
			// so it cannot hide the read's own exception.
			if (session != null && connection != null){
				try {
					connection.release(session);
				} catch (ConnectionException ce) {
					Activator.logError(ce.getMessage(), ce);
				}
			}
		}
	}
	
	@Override
	public boolean canFlipToNextPage() {
		// The next page only picks from a list that validateDatabaseValues has stored, so this is
		// true only in database mode after a successful read.
		if(wizard.getScreenInformations() != null && !infosystem) {
			return true;
		}
		return false;
	}
	
	/**
	 * The page is complete only when checkScreens set a single screen information. A thrown
	 * exception's message is appended after a line break to the server text from the last read.
	 */
	protected void validateInfosystemValues() {
		boolean valid = validInfosystemValues();
		if (valid) {
			setErrorMessage(null);
			try {
				checkScreens();
				setPageComplete(wizard.getScreenInformation() != null);
			} catch (Exception e) {
				String combinedErrorMessage = errorMessage + "\n" + e.getMessage();
				setError(combinedErrorMessage);
			}
		} else {
			setError(Messages.action_open_edp_infosystem_error_searchword_area);
		}
	}
	

	/**
	 * Runs on every change of the number text. Empty text or "abc" gives the not-a-number error,
	 * "-5" the not-positive error, and "0" or above goes to the server read.
	 */
	protected void validateDatabaseValues() {
		String numberText = dbScreenNumberText.getText();
		int number = 0;
		try {
			number = Integer.parseInt(numberText);
		} catch (NumberFormatException e) {
			setError(Messages.dialog_selection_error_not_number);
			return;
		}
		if(number < 0) {
			setError(Messages.dialog_selection_error_not_positive_number);
			return;
		}
		try {
			InformationsReader ir = new InformationsReader(number);
			// The reader runs in the UI thread and cannot be cancelled; exceptions from its run
			// reach the catch below wrapped in InvocationTargetException.
			getContainer().run(false, false, ir);
			List<ScreenInformation> fis = ir.getScreenInformations();
			// An empty list means the server found no screen for the number, so the page shows the
			// server messages instead.
			if(fis.size() == 0) {
				setError(errorMessage);
				setPageComplete(false);
				return;
			} else {
				wizard.setScreenInformations(fis);
			}
			setErrorMessage(null);
			// Clearing the single screen information leaves the choice to the information page, so
			// finishing has to wait for that page while the stored list enables the next button.
			wizard.setScreenInformation(null);
			setPageComplete(true);
		} catch (Exception e) {
			// Unwraps the InvocationTargetException so the user sees the message of the business
			// or connection exception rather than the wrapper's.
			Throwable t = e;
			if(e.getCause() != null) {
				t = e.getCause();
			}
			setError(t.getMessage());
		}	
	}

	protected Connection getConnection() {
		return wizard.getConnection();
	}

	/**
	 * IRunnableWithProgress that reads all screen informations for one database screen number
	 * using the container's progress monitor and keeps them for the page to fetch after run
	 * returns.
	 */
	public class InformationsReader implements IRunnableWithProgress {
		protected int formNumber;
		/** the informations read from server */
		protected List<ScreenInformation> fis;

		public InformationsReader(int formNumber) {
			this.formNumber = formNumber;
		}

		@Override
		public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
			EDPSession session = null;
			try {
				Connection connection = ScreenIdPage.this.getConnection();
				session = ConnectionHelper.getSession(connection);
				ScreenCore screenCore = ConnectionHelper.getScreenCore(true, session);
				fis = screenCore.readInformations(formNumber, monitor);
				errorMessage = screenCore.getMessages().getAllMessagesText();
			} catch (BusinessException|ConnectionException e) {
				Activator.logError(e.getMessage());
				throw new InvocationTargetException(e);
			} finally {
				if(session != null && getConnection() != null) {
					try {
						getConnection().release(session);
					} catch (Throwable e) {
						Activator.logError(e.getMessage(), e);
					}
				}
			}
		}

		public List<ScreenInformation> getScreenInformations() {
			return fis;
		}
	}
	
	/**
	 * Empties the database number, both message labels and the infosystem key, so
	 * validInfosystemValues then reports invalid values.
	 */
	public void resetFields() {
		dbScreenNumberText.setText(""); //$NON-NLS-1$
		messageInfoLabel.setText(""); //$NON-NLS-1$
		messageDatabaseLabel.setText(""); //$NON-NLS-1$
		
		searchWord = ""; //$NON-NLS-1$
		area = ""; //$NON-NLS-1$

	}
	
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if(visible) {
				int index = selector.getSelectionIndex();
				selector.select(index);
				selector.setFocus();
				selectGroup(index);
				if (index == 0) {
					try {
						initControls();
					} catch (BusinessException e) {
						Activator.logError(e.getMessage(), e);
						super.setVisible(false);
						setError(e.getMessage());
						return;
					}
				}
		}
	}

	/**
	 * Any failure, including opening the session, becomes a BusinessException so callers handle
	 * one type; the server messages are stored before the infosystems are read.
	 */
	private List<InfosystemInfo> readAllInfosystems() throws BusinessException {
		EDPSession session = null;
		try {
			Connection connection = getConnection();
			session = ConnectionHelper.getSession(connection);
			ScreenCore screenCore = ConnectionHelper.getScreenCore(true, session);
			this.errorMessage = screenCore.getMessages().getAllMessagesText();
			return screenCore.readAllInfosystems();
		} catch (Throwable e) {
			throw new BusinessException("Couldn't initialize connection!", e);
		} finally {
			if (session != null && getConnection() != null) {
				try {
					getConnection().release(session);
				} catch (Throwable e) {
					Activator.logError(e.getMessage(), e);
				}
			}
		}
	}
	
	public void initControls() throws BusinessException {
		List<InfosystemInfo> iis = readAllInfosystems();
		InfosystemInfo[] array = iis.toArray(new InfosystemInfo[iis.size()]);
		setInput(array);
		// Before createControl the viewer is null, so the array is only stored and createControl
		// passes it to the viewer.
		if(getViewer() != null) {
			getViewer().setInput(array);
			getViewer().refresh();
		}
	}
	
	/**
	 * Puts the group for the combo index on top (0 for infosystem, anything else for database),
	 * sets the mode flag and validates that mode's values.
	 */
	protected void selectGroup(int index) {
		StackLayout stackLayout = null;
		if (index == 0) {
			stackLayout = (StackLayout)selection.getLayout();
			stackLayout.topControl = infosystemGroup;
			infosystemGroup.layout(); 
			infosystem = true;
			validateInfosystemValues();
		} else {
			stackLayout = (StackLayout)selection.getLayout();
			stackLayout.topControl = databaseGroup;
			databaseGroup.layout(); 
			infosystem = false;
			validateDatabaseValues();
		}
		// Lays out the stack composite again so the new top control becomes visible.
		selection.layout(true);
	}
}
