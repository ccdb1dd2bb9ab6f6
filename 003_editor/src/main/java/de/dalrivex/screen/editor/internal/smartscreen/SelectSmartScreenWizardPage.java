/*
 * Wizard page that lists the available smart screens in a single-selection table with id, version,
 * location and description columns that share one TableSorter. Choosing a row stores that row's
 * smart screen and shows "id - name" in a read-only text field, whose value getSchemaFileName then
 * returns. Each time the page becomes visible, the list is reloaded from the smart screen
 * activator in a later UI-thread task, and the page is marked incomplete until a row is chosen.
 * The folder and file name checks of the base page play no part here, because completion is driven
 * through updateStatus alone.
 */
package de.dalrivex.screen.editor.internal.smartscreen;

import de.dalrivex.platform.ui.viewer.table.TableSorter;
import de.dalrivex.screen.editor.core.LogManager;
import de.dalrivex.screen.editor.internal.smartscreen.i18n.Messages;
import de.dalrivex.screen.editor.smartscreen.EditorSmartScreenActivator;
import de.dalrivex.screen.editor.smartscreen.ISmartScreenWrapper;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;

public class SelectSmartScreenWizardPage extends AbstractFolderPage {
	/**
	 * Copy of the read-only text field's content; it is null until the first row is chosen, so
	 * getSchemaFileName returns null before then.
	 */
	private String fileText = null;
	private Text smartScreenIdText;

	private SmartScreen smartScreen;

	/**
	 * Created in createControl; setVisible and getViewer rely on createControl having run first.
	 */
	TableViewer viewer;

	public SelectSmartScreenWizardPage(IStructuredSelection selection) {
		super("NewScreenWizardPage", "icons/48/component_blue.png", selection); //$NON-NLS-1$ //$NON-NLS-2$
		setTitle(Messages.new_screen_wizard_select_title);
		setDescription(Messages.new_screen_wizard_select_message);
	}

	protected TableViewer getViewer() {
		return viewer;
	}

	/*
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);

		GridLayoutFactory.fillDefaults().numColumns(1).spacing(5, 9).applyTo(container);

		viewer = new TableViewer(container, SWT.SINGLE | SWT.FULL_SELECTION);
		Table table = getViewer().getTable();
		
		GridDataFactory.fillDefaults().grab(true, true).applyTo(table);

		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		TableSorter sorter = new TableSorter();
		getViewer().setComparator(sorter);

		IdColumn idColumn = new IdColumn();
		TableViewerColumn idTableColumn = idColumn.init(getViewer(), sorter);

		VersionColumn versionColumn = new VersionColumn();
		versionColumn.init(getViewer(), sorter);

		LocationColumn locationColumn = new LocationColumn();
		locationColumn.init(getViewer(), sorter);

		DescriptionColumn descriptionColumn = new DescriptionColumn();
		descriptionColumn.init(getViewer(), sorter);

		getViewer().setContentProvider(new SmartScreenProvider());

		// Marks the id column as the sorted one in the table header.
		getViewer().getTable().setSortColumn(idTableColumn.getColumn());
		getViewer().addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				IStructuredSelection ss = (IStructuredSelection) event.getSelection();
				Object o = ss.getFirstElement();
				ISmartScreenWrapper smartScreen = (ISmartScreenWrapper) o;
				// The status is cleared first and then updateTextField may set it again, so the
				// text-field check has the last word.
				SelectSmartScreenWizardPage.this.setSmartScreen(smartScreen.getSmartScreen());
				updateStatus(null);
				updateTextField();
			}
		});

		Label labelBase = new Label(container, SWT.NONE);
		labelBase.setText(Messages.select_schema_file_name);

		smartScreenIdText = new Text(container, SWT.BORDER | SWT.SINGLE | SWT.READ_ONLY);

		GridDataFactory.fillDefaults().grab(true, false).grab(true, false).applyTo(smartScreenIdText);

		setControl(container);
	}

	protected void updateTextField() {
		// Example: a screen with id "S1" and name "Orders" gives "S1 - Orders".
		smartScreenIdText.setText(getSmartScreen().getId() + " - " + getSmartScreen().getName()); //$NON-NLS-1$
		fileText = smartScreenIdText.getText();

		if (getSchemaFileName().length() == 0) {
			updateStatus(Messages.select_schema_error_no_file_name);
			return;
		}

		updateStatus(null);
	}

	public String getSchemaFileName() {
		return fileText;
	}

	public SmartScreen getSmartScreen() {
		return smartScreen;
	}

	/**
	 * @param smartScreen
	 *            The smart screen to set.
	 */
	protected void setSmartScreen(SmartScreen smartScreen) {
		this.smartScreen = smartScreen;
	}

	protected void setFolderText(String text) {
		// Keine Aktion
	}

	/**
	 * No extra checks; returning null means validate would complete the page once the folder and
	 * file name are set.
	 */
	protected String validateAdditional() {
		return null;
	}

	/*
	 * @see org.eclipse.jface.dialogs.IDialogPage#setVisible(boolean)
	 */
	public void setVisible(boolean visible) {
		super.setVisible(visible);

		if (visible) {
			viewer.getTable().setFocus();
			try {
				// asyncExec posts the reload to run after the current event, once super.setVisible
				// has shown the page. The catch covers only the scheduling, because exceptions
				// thrown inside the runnable surface later on the UI thread.
				Display.getCurrent().asyncExec(new Runnable() {
					public void run() {
						ISmartScreenWrapper[] smartScreens = EditorSmartScreenActivator.getDefault().getSmartScreens();
						getViewer().setInput(smartScreens);
						// Set after each reload, so a fresh list never counts as complete before
						// the user picks a row.
						updateStatus(Messages.select_schema_error_no_file_name);

						int items = getViewer().getTable().getItemCount();
						if (items > 0) {
							// Highlights the first row when the list is non-empty; an empty list
							// leaves nothing selected.
							getViewer().getTable().select(0);
						}
					}
				});
			} catch (Throwable e) {
				LogManager.logError(e.getMessage(), e, getClass());
			}
		}
	}
}
