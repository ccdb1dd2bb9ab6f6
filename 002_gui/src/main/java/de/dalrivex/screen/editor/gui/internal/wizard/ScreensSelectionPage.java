/*
 * Loads screen group mappings over an EDP connection each time the page is shown, lists them in a
 * sortable, filterable multi-select table, and marks the page complete only while at least one row
 * is selected. setVisible runs initControls on a background thread through the wizard container,
 * and initControls hands the loaded list to the table on the UI thread. The filter field writes
 * searchTextValue, which ScreensFilter reads on every refresh. The selection listener stores
 * selectedScreens, updates the result label and calls validate. createControl must run before
 * setVisible, because setVisible focuses filterText, which createControl creates.
 */
package de.dalrivex.screen.editor.gui.internal.wizard;

import de.dalrivex.ceks.jedp.EDPSession;
import de.dalrivex.platform.ui.viewer.table.TableSorter;
import de.dalrivex.screen.api.edp.BusinessException;
import de.dalrivex.screen.api.mapping.erp.GroupMapping;
import de.dalrivex.screen.api.mapping.erp.Mappings;
import de.dalrivex.screen.api.mapping.erp.core.MappingCreator;
import de.dalrivex.screen.api.mapping.erp.core.MappingQuery;
import de.dalrivex.screen.api.mapping.erp.core.ScreenType;
import de.dalrivex.screen.editor.gui.Activator;
import de.dalrivex.screen.editor.gui.internal.IconsAndFonts;
import de.dalrivex.screen.editor.gui.internal.i18n.Messages;
import de.dalrivex.screen.editor.gui.internal.wizard.screensselection.DatabaseNameColumn;
import de.dalrivex.screen.editor.gui.internal.wizard.screensselection.DatabaseNumberColumn;
import de.dalrivex.screen.editor.gui.internal.wizard.screensselection.GroupNameColumn;
import de.dalrivex.screen.editor.gui.internal.wizard.screensselection.GroupNumberColumn;
import de.dalrivex.screen.editor.gui.internal.wizard.screensselection.LanguageColumn;
import de.dalrivex.screen.editor.gui.internal.wizard.screensselection.PriorityColumn;
import de.dalrivex.screen.editor.gui.internal.wizard.screensselection.ScreenNumberColumn;
import de.dalrivex.screen.editor.gui.internal.wizard.screensselection.StandardColumn;
import de.dalrivex.tools.connector.edp.core.Connection;
import de.dalrivex.tools.connector.edp.exceptions.ConnectionException;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.EMap;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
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
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;

/**
 * Select the screen groups.
 * <p>
 * Show a list of screen groups. Allow to filter this list. Ensure that at least one group is selected.
 *
 */
public class ScreensSelectionPage extends WizardPage {

	/**
	 * Supplies a connection on each load. A null connection makes initControls return without
	 * loading anything.
	 */
	IConnectionProvider connectionProvider;

	TableViewer viewer;
	/**
	 * The last text typed into the filter field. It is null until the first edit, and null or
	 * empty lets every row through.
	 */
	protected String searchTextValue = null;
	protected Label resultLabel;
	protected Text filterText;
	/**
	 * The latest table selection, read by validate and by getSelectedScreens. It stays null until
	 * the first selection event.
	 */
	protected IStructuredSelection selectedScreens = null;
	/**
	 * When true, the query covers standard and custom screens; when false, only custom screens. It
	 * also picks the progress task name.
	 */
	private boolean standardScreens;

	protected ScreensSelectionPage(IConnectionProvider connectionProvider, boolean standardScreens) {
		super("ScreensSelectionPage", Messages.wizard_screensselection_page_title, //$NON-NLS-1$
				IconsAndFonts.getImageDescriptor("IMG_PATH")); //$NON-NLS-1$
		this.connectionProvider = connectionProvider;
		setMessage(Messages.wizard_screensselection_page_message);
		this.standardScreens = standardScreens;
	}

	protected TableViewer getViewer() {
		return viewer;
	}

	public IStructuredSelection getSelectedScreens() {
		return selectedScreens;
	}

	@Override
	public void createControl(Composite parent) {

		Composite container = new Composite(parent, SWT.NONE);
		GridLayoutFactory.fillDefaults().applyTo(container);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(container);

		{
			Label filterLabel = new Label(container, SWT.NONE);
			filterLabel.setText(Messages.wizard_screensselection_page_filter);

			// text field above the table
			filterText = new Text(container, SWT.BORDER);
			GridDataFactory.fillDefaults().grab(true, false).applyTo(filterText);
			// Re-filters on every keystroke. If exactly one row survives, it is selected, which
			// fires the selection listener and can complete the page.
			filterText.addModifyListener((e) -> {
				Text t = (Text) e.getSource();
				searchTextValue = t.getText();
				// The refresh must come first, because the item count only reflects the new filter
				// after the table is refreshed.
				getViewer().refresh();

				if (getViewer().getTable().getItemCount() == 1) {
					Object elementAt = getViewer().getElementAt(0);
					getViewer().setSelection(new StructuredSelection(elementAt));
				}
			});
		}

		{
			Label label = new Label(container, SWT.NONE);
			label.setText(Messages.wizard_screensselection_page_screens_info);

			viewer = new TableViewer(container,
					SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI | SWT.BORDER);
			Table table = viewer.getTable();
			GridDataFactory.fillDefaults().grab(true, true).applyTo(table);

			getViewer().setContentProvider(new ScreensContentProvider());

			getViewer().setUseHashlookup(true);
			getViewer().getTable().setLinesVisible(true);
			getViewer().getTable().setHeaderVisible(true);

			// set filter for text field
			getViewer().setFilters(new ViewerFilter[] { new ScreensFilter() });

			// A single sorter is shared by all columns, and each column's init registers with it.
			// The database name column is set as the initial sort column once all columns exist.
			TableSorter sorter = new TableSorter();
			getViewer().setComparator(sorter);

			ScreenNumberColumn screenNumberColumn = new ScreenNumberColumn();
			screenNumberColumn.init(getViewer(), sorter);
			DatabaseNumberColumn dbColumn = new DatabaseNumberColumn();
			dbColumn.init(getViewer(), sorter);
			GroupNumberColumn column2 = new GroupNumberColumn();
			column2.init(getViewer(), sorter);
			DatabaseNameColumn dbNameColumn = new DatabaseNameColumn();
			dbNameColumn.init(getViewer(), sorter);
			GroupNameColumn groupNameColumn = new GroupNameColumn();
			groupNameColumn.init(getViewer(), sorter);
			PriorityColumn priorityColumn = new PriorityColumn();
			priorityColumn.init(getViewer(), sorter);
			StandardColumn standardColumn = new StandardColumn();
			standardColumn.init(getViewer(), sorter);
			LanguageColumn languageColumn = new LanguageColumn();
			languageColumn.init(getViewer(), sorter);
			sorter.setColumn(dbNameColumn.getColumnId());

			getViewer().addDoubleClickListener(new IDoubleClickListener() {
				@Override
				public void doubleClick(DoubleClickEvent event) {
					// This marks the page complete directly, without checking the selection
					// through validate.
					setPageComplete(true);
				}
			});

			getViewer().addSelectionChangedListener(new ISelectionChangedListener() {
				@Override
				public void selectionChanged(SelectionChangedEvent event) {
					ISelection selection = event.getSelection();
					// The cast holds because a TableViewer reports structured selections.
					selectedScreens = (IStructuredSelection) selection;
					// The size picks one of three messages; for example, three selected rows give
					// the "many" message bound to 3.
					int size = selectedScreens.size();
					if (size == 1) {
						resultLabel.setText(Messages.wizard_screensselection_page_selection_1);
					} else if (size == 0) {
						resultLabel.setText(Messages.wizard_screensselection_page_selection_0);
					} else {
						resultLabel.setText(NLS.bind(Messages.wizard_screensselection_page_selection_many, size));
					}

					validate();
				}
			});
		}

		// The selection listener refers to this label, but it only fires after createControl has
		// finished, so the field is set by then.
		resultLabel = new Label(container, SWT.NONE);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(resultLabel);
		resultLabel.setText(Messages.wizard_screensselection_page_selection_0);

		setControl(container);
		// selectedScreens is still null here, so the page starts incomplete and shows the "nothing
		// selected" error.
		validate();
	}

	/**
	 * validates that at least one element is selected
	 */
	protected void validate() {
		// A null value means no selection event has happened yet, which counts the same as an
		// empty selection.
		if (selectedScreens == null || selectedScreens.size() == 0) {
			setErrorMessage(Messages.wizard_screensselection_page_selection_0);
			setPageComplete(false);
		} else {
			setErrorMessage(null);
			setPageComplete(true);
		}
	}

	/**
	 * returns the content of the table
	 *
	 */
	public class ScreensContentProvider implements IStructuredContentProvider {

		@Override
		public Object[] getElements(Object inputElement) {
			// The input set by initControls is an ArrayList of GroupMapping. Any other input,
			// including none, gives an empty table.
			if (inputElement instanceof List) {
				@SuppressWarnings("unchecked")
				List<?> l = (List<GroupMapping>) inputElement;
				return l.toArray();
			}
			return new Object[0];
		}

		@Override
		public void dispose() {
		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}

	protected Connection getConnection() {
		return connectionProvider.getConnection();
	}

	@Override
	public void setVisible(boolean visible) {
		// Loading runs on every show, so the list is re-read each time the page becomes visible.
		if (visible) {

			try {

				// With fork true and cancel false, the load runs off the UI thread and this call
				// blocks until it ends. The runnable may only throw InvocationTargetException or
				// InterruptedException, so BusinessException is wrapped.
				getContainer().run(true, false, (monitor) -> {
					try {
						initControls(monitor);
					} catch (BusinessException e1) {
						Activator.logError(e1.getMessage(), e1);
						throw new InvocationTargetException(e1);
					}
				});

				// This runs on the UI thread after the load has finished, because run blocks until
				// then.
				filterText.setFocus();
			} catch (InvocationTargetException e) {
				// The wrapped cause is unwrapped so the real message is shown. The error path
				// returns without calling super.setVisible.
				Throwable cause = e.getCause() != null ? e.getCause() : e;
				Activator.logError(cause.getMessage(), cause);
				setError(cause.getMessage());
				return;
			} catch (InterruptedException e) {
				Activator.logError(e.getMessage(), e);
				setError(e.getMessage());
				return;
			}
		}
		super.setVisible(visible);
	}

	/**
	 * syncExec lets this be called from any thread. It shows the message and blocks the wizard
	 * from advancing.
	 */
	private void setError(final String errorMessage) {
		Display.getDefault().syncExec(new Runnable() {
			@Override
			public void run() {
				setErrorMessage(errorMessage);
				setPageComplete(false);
			}
		});
	}

	public void initControls(IProgressMonitor monitor) throws BusinessException {
		String taskName = Messages.wizard_screensselection_page_reading_custom;
		if (standardScreens) {
			taskName = Messages.wizard_screensselection_page_reading;
		}
		monitor.beginTask(taskName, IProgressMonitor.UNKNOWN);

		Connection connection = getConnection();
		// With no connection, the method returns without calling monitor.done, and the table keeps
		// its previous input.
		if (connection == null) {
			return;
		}

		EDPSession session = null;
		try {

			session = connection.requestEDPSession();

			MappingCreator mc = new MappingCreator(session);

			MappingQuery query = null;
			if (standardScreens) {
				// Standard mode passes ScreenType.BOTH for both type arguments and custom mode
				// passes ScreenType.CUSTOM. The two boolean flags are the same in both modes.
				query = new MappingQuery(true, false, ScreenType.BOTH, ScreenType.BOTH);
			} else {
				query = new MappingQuery(true, false, ScreenType.CUSTOM, ScreenType.CUSTOM);
			}

			Mappings mappings = mc.retrieveMappings(query);

			EMap<String, GroupMapping> groupMappings = mappings.getGroupMappings();
			Collection<GroupMapping> values = groupMappings.values();
			// The values are copied into a list because ScreensContentProvider only accepts a List
			// as input.
			final List<GroupMapping> list = new ArrayList<>(values);

			// This runs on the worker thread, so the viewer is updated through asyncExec on the UI
			// thread. The update may land after this method has returned.
			Display.getDefault().asyncExec(new Runnable() {

				@Override
				public void run() {

					if (getViewer() != null) {
						getViewer().setInput(list);
						getViewer().refresh();
					}
				}
			});

			monitor.done();

		} catch (Exception e) {
			// Any failure, including the session request, becomes a BusinessException, which
			// setVisible turns into the page error.
			throw new BusinessException(e.getMessage(), e);
		} finally {
			// The session is released on both success and failure. A failed release is swallowed
			// so it does not replace the original result or exception.
			if (session != null) {
				try {
					connection.release(session);
				} catch (ConnectionException e) {
					// ignore, close anyway
				}
			}
		}

	}

	/**
	 * filter screens
	 *
	 */
	public class ScreensFilter extends ViewerFilter {

		@Override
		public boolean select(Viewer v, Object parentElement, Object element) {
			// The cast relies on the table input holding only GroupMapping elements.
			GroupMapping e = (GroupMapping) element;
			return checkFilterText(e);
		}

		/**
		 * check if filter returns true or not
		 *
		 * @param e
		 * @return boolean
		 */
		private boolean checkFilterText(GroupMapping e) {
			// The current filter text is read on each call, so a refresh after typing re-evaluates
			// every row.
			String value = searchTextValue;
			if (value == null) {
				return true;
			}

			if (value.isEmpty()) {
				return true;
			}

			// ignore case
			value = value.toLowerCase();

			if (String.valueOf(e.getDatabaseNumber()).indexOf(value) != -1) {
				return true;
			}

			if (String.valueOf(e.getGroupNumber()).indexOf(value) != -1) {
				return true;
			}

			if (String.valueOf(e.getScreenNumber()).indexOf(value) != -1) {
				return true;
			}

			if (e.getPriority().toLowerCase().indexOf(value) != -1) {
				return true;
			}

			if (e.getGroupName().toLowerCase().indexOf(value) != -1) {
				return true;
			}

			if (e.getDatabaseName().toLowerCase().indexOf(value) != -1) {
				return true;
			}

			// The custom flag is matched against the literals "yes" and "no"; for example, typing
			// "ye" keeps only groups that are not custom.
			String standard = "no";
			if (! e.isCustom()) {
				standard = "yes";
			}

			if (standard.indexOf(value) != -1) {
				return true;
			}

			// fallthrough - no matches, so return false
			return false;
		}

	}

}
