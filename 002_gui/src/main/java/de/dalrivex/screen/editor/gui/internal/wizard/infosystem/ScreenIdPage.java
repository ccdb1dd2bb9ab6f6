/*
 * Wizard page where the user picks a screen in one of two modes: by choosing an infosystem from a
 * filterable table, or by typing a screen number. A read-only combo switches between the two
 * groups stacked in a StackLayout. Each server lookup opens a session on the wizard's connection,
 * queries a ScreenCore and releases the session in a finally block. Results go to the wizard
 * through setScreenInformations and setSelectedScreenInformations, and page completion is set to
 * match. The shared errorMessage field keeps the last ScreenCore message text, which the error
 * paths later show.
 */
package de.dalrivex.screen.editor.gui.internal.wizard.infosystem;

import de.dalrivex.ceks.jedp.EDPSession;
import de.dalrivex.platform.ui.viewer.table.TableSorter;
import de.dalrivex.screen.api.edp.BusinessException;
import de.dalrivex.screen.api.edp.InfosystemInfo;
import de.dalrivex.screen.api.edp.ScreenCore;
import de.dalrivex.screen.api.edp.ScreenInformation;
import de.dalrivex.screen.editor.core.LogManager;
import de.dalrivex.screen.editor.gui.Activator;
import de.dalrivex.screen.editor.gui.internal.i18n.Messages;
import de.dalrivex.screen.editor.gui.internal.model.ConnectionHelper;
import de.dalrivex.screen.editor.gui.internal.wizard.OpenScreenWizard;
import de.dalrivex.tools.connector.edp.core.Connection;
import de.dalrivex.tools.connector.edp.exceptions.ConnectionException;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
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

/**
 * Wizard page to enter the ID of the screen which should be opened.
 */
public class ScreenIdPage extends WizardPage {

	/**
	 * True while the infosystem group is on top; canFlipToNextPage refuses Next in that mode.
	 */
	protected boolean infosystem;

	protected Group databaseGroup;

	protected Group infosystemGroup;

	protected Label messageInfoLabel;

	protected Label messageDatabaseLabel;

	/**
	 * Holds both groups in a StackLayout, of which only topControl is visible.
	 */
	protected Composite selection;

	protected Combo selector;

	protected Text searchText;

	OpenScreenWizard wizard;

	protected Text dbScreenNumberText;

	protected TableViewer viewer;

	public TableViewer getViewer() {
		return viewer;
	}

	/**
	 * Search word and area of the selected table row; checkScreens passes both to
	 * readInformations, and validInfosystemValues requires both to be non-empty.
	 */
	protected String searchWord;

	protected String area;

	/**
	 * Message text from the last ScreenCore call, written by checkScreens, InformationsReader and
	 * readAllInfosystems and shown by the two validate methods when they fail.
	 */
	protected String errorMessage = null;

	/**
	 * Current search box text read by InfosystemInfoFilter; null or empty lets every row through.
	 */
	protected String searchTextValue = null;

	/**
	 * Array stored by setInput; createControl hands it to the viewer, so data set before the
	 * controls exist still appears.
	 */
	private InfosystemInfo[] input;

	public ScreenIdPage(OpenScreenWizard wizard) {
		super(Messages.open_frame_title, Messages.open_frame_message,
				Activator.getImageDescriptor(Activator.IconsEnum.IMG_PATH));
		this.wizard = wizard;
		// Incomplete until one of the validate methods succeeds.
		setPageComplete(false);
	}

	@Override
	public void createControl(Composite parent) {
		Composite c = new Composite(parent, SWT.NONE);
		GridLayoutFactory.fillDefaults().applyTo(c);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(c);
		selector = new Combo(c, SWT.DROP_DOWN | SWT.READ_ONLY);
		String[] items = { Messages.action_open_edp_infosystem,
				Messages.action_open_edp_database };
		selector.setItems(items);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(selector);
		// Index 0 is infosystem mode and index 1 is database mode, matching the branches in
		// selectGroup and setVisible.
		selector.select(0);

		selection = new Composite(c, SWT.NONE);
		selection.setLayout(new StackLayout());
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
		GridDataFactory.fillDefaults().grab(true, false)
				.applyTo(dbScreenNumberText);
		dbScreenNumberText.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				// Every keystroke re-validates, so each valid number triggers a server lookup at
				// once.
				validateDatabaseValues();
			}
		});
		dbScreenNumberText.setFocus();
		dbScreenNumberText.setSelection(0);
		messageDatabaseLabel = new Label(databaseGroup, SWT.NONE);
		GridDataFactory.fillDefaults().grab(true, false).span(2, 1)
				.applyTo(messageDatabaseLabel);

		infosystemGroup = new Group(selection, SWT.SHADOW_OUT);
		infosystemGroup.setText(Messages.action_open_edp_infosystem);
		infosystemGroup
				.setToolTipText(Messages.action_open_edp_infosystem_select);
		GridDataFactory.fillDefaults().grab(true, true)
				.applyTo(infosystemGroup);
		GridLayoutFactory.fillDefaults().numColumns(2)
				.applyTo(infosystemGroup);

		searchText = new Text(infosystemGroup, SWT.BORDER);
		GridDataFactory.fillDefaults().grab(true, false).span(2, 1)
				.applyTo(searchText);
		searchText.setFocus();

		// Single selection, so the selection listener only needs the first element.
		viewer = new TableViewer(infosystemGroup, SWT.SINGLE | SWT.FULL_SELECTION);
		Table t = getViewer().getTable();
		GridDataFactory.fillDefaults().grab(true, true).span(2, 1).applyTo(t);
		t.setLinesVisible(true);
		t.setHeaderVisible(true);

		// Content Provider
		getViewer().setContentProvider(new InfosystemInfoProvider());
		getViewer().setUseHashlookup(true);

		// Sorter
		TableSorter sorter = new TableSorter();
		getViewer().setComparator(sorter);

		// Filter
		getViewer().setFilters(new ViewerFilter[] { new InfosystemInfoFilter() });

		// Columns
		addNumberColumn(getViewer(), sorter);
		addWorkingDirColumn(getViewer(), sorter);
		addSearchWordColumn(getViewer(), sorter);
		addNameColumn(getViewer(), sorter);

		searchText.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				Text t = (Text) e.getSource();
				searchTextValue = t.getText();
				// Refresh reapplies the filter with the new text; when exactly one row remains it
				// is selected automatically, which fires the selection listener and so the screen
				// lookup.
				getViewer().refresh();
				if (getViewer().getTable().getItemCount() == 1) {
					Object elementAt = getViewer().getElementAt(0);
					getViewer().setSelection(new StructuredSelection(elementAt));
				}
			}
		});

		getViewer().addSelectionChangedListener(
				new ISelectionChangedListener() {

					@Override
					public void selectionChanged(SelectionChangedEvent event) {
						ISelection selection = event.getSelection();
						IStructuredSelection iss = (IStructuredSelection) selection;
						// An empty selection clears the chosen search word and area, so validation
						// then reports the missing search word/area error.
						if (iss.getFirstElement() == null) {
							resetFields();
							validateInfosystemValues();
							return;
						}
						InfosystemInfo ii = (InfosystemInfo) iss
								.getFirstElement();
						searchWord = ii.getSearchWord();
						area = ii.getArea();
						validateInfosystemValues();
					}
				});

		// input is null here unless setInput ran earlier; initControls supplies the data when the
		// page becomes visible.
		getViewer().setInput(input);

		Label l = new Label(infosystemGroup, SWT.NONE);
		l.setText(Messages.screen_id_selected_infosystem_for_open);
		GridDataFactory.fillDefaults().applyTo(l);
		messageInfoLabel = new Label(infosystemGroup, SWT.NONE);
		GridDataFactory.fillDefaults().grab(true, false)
				.applyTo(messageInfoLabel);

		((StackLayout) selection.getLayout()).topControl = infosystemGroup;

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
		 * Keeps a row when the lower-cased search text occurs in its lower-cased name, search word
		 * or area, or in the text of its number; for example "12" matches number 3125.
		 */
		private boolean checkFilterText(InfosystemInfo e) {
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

	private void addWorkingDirColumn(TableViewer v, TableSorter sorter) {
		WorkingDirColumn column = new WorkingDirColumn();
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
	 * Provides the infosystems
	 */
	public class InfosystemInfoProvider implements IStructuredContentProvider {

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void dispose() {
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void inputChanged(Viewer v, Object oldInput, Object newInput) {
		}

		@Override
		public Object[] getElements(Object o) {
			// The viewer's input is set here only from InfosystemInfo arrays, so the cast returns
			// the rows unchanged.
			return (InfosystemInfo[]) o;
		}
	}

	public void setInput(InfosystemInfo[] iis) {
		input = iis;
	}

	/**
	 * True only when searchWord and area are both non-null and non-empty; resetFields sets them to
	 * "", so a cleared selection fails here.
	 */
	private boolean validInfosystemValues() {
		if (searchWord == null)
			return false;
		if (area == null)
			return false;
		if (searchWord.isEmpty())
			return false;
		if (area.isEmpty())
			return false;
		return true;
	}

	/**
	 * Shows the message and withdraws any result: a null screen list makes canFlipToNextPage
	 * return false, and the selected list becomes empty.
	 */
	private void setError(String errorMessage) {
		messageDatabaseLabel.setText("");
		setErrorMessage(errorMessage);
		wizard.setScreenInformations(null);
		wizard.setSelectedScreenInformations(Collections
				.<ScreenInformation> emptyList());
		setPageComplete(false);
	}

	/**
	 * Looks up screens for the current searchWord and area. Exactly one hit is shown in
	 * messageInfoLabel and becomes the wizard's only selected screen; zero or several hits clear
	 * both. The session is released in finally even when the lookup throws, and a failed release
	 * is only logged.
	 */
	private void checkScreens() throws Exception {

		final boolean client = true;

		// creating the screen core for the given abas ERP system
		Connection connection = getConnection();
		EDPSession session = null;
		try {
			session = ConnectionHelper.getSession(connection);
			ScreenCore screenCore = ConnectionHelper.getScreenCore(client,
					session);
			List<ScreenInformation> fis = screenCore.readInformations(
					searchWord, area,
					new NullProgressMonitor());
			errorMessage = screenCore.getMessages().getAllMessagesText();
			if (fis.size() == 1) {
				ScreenInformation fi = fis.get(0);
				String message = fi.getScreenId().getName();
				if (message == null) {
					message = "";
				}
				messageInfoLabel.setText(message);
				List<ScreenInformation> selected = new ArrayList<ScreenInformation>();
				selected.add(fi);
				wizard.setSelectedScreenInformations(selected);
			} else {
				messageInfoLabel.setText("");
				wizard.setSelectedScreenInformations(Collections
						.<ScreenInformation> emptyList());
			}
		} finally {
			// ensuring that we release the session even if we have had an error
			if (session != null && connection != null) {
				try {
					connection.release(session);
				} catch (ConnectionException e) {
					LogManager.logError(e.getMessage(), e, this.getClass());
				}
			}
		}

	}

	/**
	 * Next is offered only in database mode and only while the wizard holds a screen list, which
	 * validateDatabaseValues sets on success and setError clears.
	 */
	@Override
	public boolean canFlipToNextPage() {
		if (wizard.getScreenInformations() == null || infosystem) {
			return false;
		}
		return true;
	}

	/**
	 * Clears the old error before the server lookup. The page completes once checkScreens returns
	 * normally, even if it found no single screen. On failure the stored ScreenCore messages and
	 * the exception text are joined with a newline.
	 */
	protected void validateInfosystemValues() {
		boolean valid = validInfosystemValues();
		if (valid) {
			setErrorMessage(null);
			try {
				checkScreens();
				setPageComplete(true);
			} catch (Exception e) {
				String combinedErrorMessage = errorMessage + "\n"
						+ e.getMessage();
				setError(combinedErrorMessage);
			}
		} else {
			setError(Messages.action_open_edp_infosystem_error_searchword_area);
		}
	}

	/**
	 * Parses the typed number. Empty or non-numeric text such as "abc" gets the not-a-number
	 * message, and a negative value such as "-3" gets the not-positive message. A valid number is
	 * read by InformationsReader in the UI thread (fork false) and cannot be cancelled. An empty
	 * result shows the stored ScreenCore messages. Otherwise the list goes to the wizard, the
	 * selection is emptied and the page completes.
	 */
	protected void validateDatabaseValues() {
		String numberText = dbScreenNumberText.getText();
		int number;
		try {
			number = Integer.parseInt(numberText);
		} catch (NumberFormatException e1) {
			setError(Messages.dialog_selection_error_not_number);
			return;
		}
		if (number < 0) {
			setError(Messages.dialog_selection_error_not_positive_number);
			return;
		}
		InformationsReader ir;
		try {
			ir = new InformationsReader(number);
			getContainer().run(false, false, ir);
			List<ScreenInformation> fis = ir.getScreenInformations();
			if (fis.size() == 0) {
				setError(errorMessage);
				setPageComplete(false);
				return;
			}
			wizard.setScreenInformations(fis);
			setErrorMessage(null);
			wizard.setSelectedScreenInformations(Collections
					.<ScreenInformation> emptyList());
			setPageComplete(true);
		} catch (Exception e) {
			// The container wraps failures from InformationsReader in InvocationTargetException,
			// so the cause holds the useful message.
			Throwable t = e;
			if (e.getCause() != null) {
				t = e.getCause();
			}
			setError(t.getMessage());
		}
	}

	protected Connection getConnection() {
		return wizard.getConnection();
	}

	/**
	 * Runner that searches the information of the screen file of the given
	 * abas ERP system for the screen with the given screen number.
	 */
	public class InformationsReader implements IRunnableWithProgress {

		protected int formNumber;
		protected List<ScreenInformation> fis;

		/**
		 * Constructor.
		 * 
		 * @param formNumber
		 *            the number of the form/screen
		 */
		public InformationsReader(int formNumber) {
			this.formNumber = formNumber;
		}

		/**
		 * Opens a session, reads the screen information for formNumber and copies the ScreenCore
		 * messages into the page's errorMessage. Business and connection failures are logged and
		 * rethrown wrapped in InvocationTargetException, as IRunnableWithProgress declares. Errors
		 * while releasing the session are only logged.
		 */
		@Override
		public void run(IProgressMonitor monitor)
				throws InvocationTargetException, InterruptedException {
			final boolean client = true;
			EDPSession session = null;
			try {
				Connection connection = getConnection();
				session = ConnectionHelper.getSession(connection);
				ScreenCore screenCore = ConnectionHelper.getScreenCore(client,
						session);
				fis = screenCore.readInformations(formNumber, monitor);
				errorMessage = screenCore.getMessages().getAllMessagesText();
			} catch (BusinessException | ConnectionException e) {
				LogManager.logError(e.getMessage(), this.getClass());
				throw new InvocationTargetException(e);
			} finally {
				if (session != null) {
					if (getConnection() != null) {
						try {
							getConnection().release(session);
						} catch (Throwable e) {
							LogManager.logError(e.getMessage(), e, this.getClass());
						}
					}
				}
			}
		}

		/**
		 * Null until run completes without throwing.
		 */
		public List<ScreenInformation> getScreenInformations() {
			return fis;
		}

	}

	/**
	 * Setting the number text to "" fires its modify listener, so validateDatabaseValues also runs
	 * during this reset; the empty searchWord and area then make validInfosystemValues false.
	 */
	public void resetFields() {
		dbScreenNumberText.setText("");
		messageInfoLabel.setText("");
		messageDatabaseLabel.setText("");
		searchWord = "";
		area = "";
	}

	/**
	 * Each time the page is shown it re-applies the combo's current mode and, in infosystem mode,
	 * reloads all infosystems from the server. A load failure is logged and reported through
	 * setError with the exception text joined to its cause's text.
	 */
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible) {
			int index = selector.getSelectionIndex();
			selector.select(index);
			selector.setFocus();
			selectGroup(index);
			if (index == 0) {
				try {
					initControls();
				} catch (BusinessException e) {
					LogManager.logError(e.getMessage(), e, this.getClass());
					super.setVisible(false);
					String message = e.getMessage() + " "
							+ e.getCause().getMessage();
					setError(message);
					return;
				}
			}
		}
	}

	/**
	 * Fetches every infosystem over a fresh session and releases it in finally. Any failure,
	 * including one from getSession, is rethrown as a BusinessException with the original as
	 * cause, and setVisible reads that cause.
	 */
	private List<InfosystemInfo> readAllInfosystems() throws BusinessException {

		final boolean client = true;

		EDPSession session = null;
		try {
			Connection connection = getConnection();
			session = ConnectionHelper.getSession(connection);
			ScreenCore screenCore = ConnectionHelper.getScreenCore(client,
					session);
			errorMessage = screenCore.getMessages().getAllMessagesText();
			return screenCore.readAllInfosystems();
		} catch (Throwable e) {
			throw new BusinessException("Couldn't initialize connection!", e);
		} finally {
			if (session != null) {
				if (getConnection() != null) {
					try {
						getConnection().release(session);
					} catch (Throwable e) {
						LogManager
								.logError(e.getMessage(), e, this.getClass());
					}
				}
			}
		}
	}

	/**
	 * Initialize the wizard page.
	 * 
	 * @throws BusinessException
	 */
	public void initControls() throws BusinessException {
		// Stores the array in input for a later createControl, and hands it to the viewer when the
		// controls already exist.
		List<InfosystemInfo> iis = readAllInfosystems();
		InfosystemInfo[] array = iis.toArray(new InfosystemInfo[iis.size()]);
		setInput(array);
		if (getViewer() != null) {
			getViewer().setInput(array);
			getViewer().refresh();
		}
	}

	/**
	 * Puts the group for the combo index on top, sets the infosystem flag and re-validates that
	 * mode, so switching modes at once recomputes the error and page completion; layout(true)
	 * makes the StackLayout show the new top control.
	 */
	protected void selectGroup(int index) {
		if (index == 0) {
			((StackLayout) selection.getLayout()).topControl = infosystemGroup;
			infosystemGroup.layout();
			infosystem = true;
			validateInfosystemValues();
		} else {
			((StackLayout) selection.getLayout()).topControl = databaseGroup;
			databaseGroup.layout();
			infosystem = false;
			validateDatabaseValues();
		}
		selection.layout(true);
	}

}
