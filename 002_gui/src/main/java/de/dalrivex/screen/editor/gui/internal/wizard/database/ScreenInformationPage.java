/*
 * Shows the screen a wizard is opening: read-only fields describe the first entry of the wizard's
 * screen list, and a multi-select table lists every entry with priority, standard, server path,
 * language and table-detail columns. createControl builds the widgets once, and each time the page
 * becomes visible setVisible fills them from the wizard's list. It then preselects the first row,
 * so the selection listener and checkSelection hand the chosen entries back to the wizard and mark
 * the page complete.
 */
package de.dalrivex.screen.editor.gui.internal.wizard.database;

import de.dalrivex.platform.ui.viewer.table.TableSorter;
import de.dalrivex.screen.api.edp.ScreenInformation;
import de.dalrivex.screen.editor.gui.Activator;
import de.dalrivex.screen.editor.gui.internal.i18n.Messages;
import de.dalrivex.screen.editor.gui.internal.wizard.OpenScreenWizard;
import de.dalrivex.screen.model.screen.DatabaseId;

import java.util.List;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;

public class ScreenInformationPage extends WizardPage {

	/**
	 * These indices follow the order in which createControl adds the columns, from priority
	 * through table detail; reordering those add calls shifts which column each index refers to.
	 */
	public static final int COLUMN_PRIORITY = 0;
	public static final int COLUMN_STANDARD = 1;
	public static final int COLUMN_SERVER_PATH = 2;
	public static final int COLUMN_LANGUAGE = 3;
	public static final int COLUMN_TABLE_DETAIL = 4;

	protected Text formNumberText;
	protected Text groupNameText;
	protected Text groupNumberText;
	protected Text databaseNameText;
	protected Text databaseNumberText;

	protected OpenScreenWizard wizard;

	/**
	 * Stays null until createControl runs, so getViewer must not be used before then.
	 */
	protected TableViewer viewer;

	public ScreenInformationPage(OpenScreenWizard wizard) {
		super(Messages.wizard_screen_type_title, Messages.wizard_screen_type_message, Activator
				.getImageDescriptor(Activator.IconsEnum.IMG_PATH));
		this.wizard = wizard;
	}

	@Override
	public void createControl(Composite parent) {
		final Composite c = new Composite(parent, SWT.NONE);
		// The outer grid has two columns: the screen-number label and field fill the first row,
		// while the nested composite and the table each span both columns.
		GridLayoutFactory.fillDefaults().numColumns(2).applyTo(c);

		final Label formNumber = new Label(c, SWT.NONE);
		GridDataFactory.fillDefaults().applyTo(formNumber);
		formNumber.setText(Messages.screen_information_page_screen_number);

		formNumberText = new Text(c, SWT.READ_ONLY | SWT.BORDER);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(formNumberText);

		final Composite db = new Composite(c, SWT.NONE);
		GridDataFactory.fillDefaults().grab(true, false).span(2, 1).applyTo(db);
		// With four columns, each row of the nested composite holds two label/field pairs: group
		// name and group number on the first row, database name and number on the second.
		GridLayoutFactory.fillDefaults().numColumns(4).applyTo(db);

		final Label groupName = new Label(db, SWT.NONE);
		GridDataFactory.fillDefaults().applyTo(groupName);
		groupName.setText(Messages.screen_information_page_group);

		groupNameText = new Text(db, SWT.READ_ONLY | SWT.BORDER);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(groupNameText);

		final Label groupNumber = new Label(db, SWT.NONE);
		GridDataFactory.fillDefaults().applyTo(groupNumber);
		groupNumber.setText(Messages.screen_information_page_group_number);

		groupNumberText = new Text(db, SWT.READ_ONLY | SWT.BORDER);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(groupNumberText);

		final Label databaseName = new Label(db, SWT.NONE);
		GridDataFactory.fillDefaults().applyTo(databaseName);
		databaseName.setText(Messages.screen_information_page_database);

		databaseNameText = new Text(db, SWT.READ_ONLY | SWT.BORDER);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(databaseNameText);

		final Label databaseNumber = new Label(db, SWT.NONE);
		GridDataFactory.fillDefaults().applyTo(databaseNumber);
		databaseNumber.setText(Messages.screen_information_page_database_number);

		databaseNumberText = new Text(db, SWT.READ_ONLY | SWT.BORDER);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(databaseNumberText);

		viewer = new TableViewer(c, SWT.MULTI | SWT.FULL_SELECTION);

		final Table table = getViewer().getTable();
		GridDataFactory.fillDefaults().span(2, 1).grab(true, true).applyTo(table);

		getViewer().setContentProvider(new ScreenInformationContentProvider());
		// Hash lookup maps elements to table items through their equals and hashCode, so entries
		// of the input list that are equal collapse onto one lookup key.
		getViewer().setUseHashlookup(true);

		table.setLinesVisible(true);
		table.setHeaderVisible(true);

		// Stores the widget id under the data key that SWTBot reads, so UI tests can locate this
		// table by that fixed string.
		table.setData("org.eclipse.swtbot.widget.key", "de.dalrivex.screen.editor.internal.handler." + "FormTypePage.tree");

		getViewer().addDoubleClickListener(new IDoubleClickListener() {
			@Override
			public void doubleClick(DoubleClickEvent event) {
				ScreenInformationPage.this.setPageComplete(true);
			}
		});

		getViewer().addSelectionChangedListener(new ISelectionChangedListener() {

			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				ISelection selection = event.getSelection();
				ScreenInformationPage.this.checkSelection(selection);
			}
		});

		// One sorter is installed on the viewer and passed to every column's init, so all five
		// columns sort through the same comparator instance.
		final TableSorter sorter = new TableSorter();
		getViewer().setComparator(sorter);

		addPriorityColumn(getViewer(), sorter);
		addStandardScreenColumn(getViewer(), sorter);
		addServerPathColumn(getViewer(), sorter);
		addLanguageColumn(getViewer(), sorter);
		addTableDetailColumn(getViewer(), sorter);

		// The page's control must be set for the wizard to show it.
		setControl(c);
	}

	private void addPriorityColumn(TableViewer v, TableSorter sorter) {
		final PriorityColumn column = new PriorityColumn();
		column.init(v, sorter);
	}

	private void addStandardScreenColumn(TableViewer v, TableSorter sorter) {
		final StandardScreenColumn column = new StandardScreenColumn();
		column.init(v, sorter);
	}

	private void addServerPathColumn(TableViewer v, TableSorter sorter) {
		final ServerPathColumn column = new ServerPathColumn();
		column.init(v, sorter);
	}

	private void addLanguageColumn(TableViewer v, TableSorter sorter) {
		final LanguageColumn column = new LanguageColumn();
		column.init(v, sorter);
	}

	private void addTableDetailColumn(TableViewer v, TableSorter sorter) {
		final TableDetailColumn column = new TableDetailColumn();
		column.init(v, sorter);
	}

	public TableViewer getViewer() {
		return viewer;
	}

	/**
	 * Only a non-empty structured selection is passed on; the whole selection goes to the wizard
	 * as a list, so choosing three rows hands over three entries.
	 */
	protected void checkSelection(ISelection selection) {
		if (selection instanceof IStructuredSelection) {
			final IStructuredSelection ts = (IStructuredSelection) selection;
			List<ScreenInformation> sis = ts.toList();
			if (!sis.isEmpty()) {
				wizard.setSelectedScreenInformations(sis);
				setPageComplete(true);
			}
		}
	}

	@Override
	public void setVisible(boolean visible) {
		// initControls must run first because it sets the viewer input; select(0) only finds a row
		// once that input exists. Calling checkSelection afterwards completes the page without a
		// click, because the programmatic select does not raise a selection event.
		if (visible) {
			initControls();
			getViewer().getTable().select(0);
			getViewer().getTable().setFocus();
			checkSelection(getViewer().getSelection());
		}

		super.setVisible(visible);
	}

	/**
	 * The header fields come from element 0 alone. An empty list makes get(0) throw
	 * IndexOutOfBoundsException, and a screen id that is not a DatabaseId fails the cast with
	 * ClassCastException.
	 */
	private void initControls() {
		final List<ScreenInformation> screenInformations = wizard.getScreenInformations();
		getViewer().setInput(screenInformations);

		final ScreenInformation fi = screenInformations.get(0);
		final DatabaseId id = (DatabaseId) fi.getScreenId();
		formNumberText.setText(String.valueOf(id.getScreenNumber()));
		groupNameText.setText(id.getGroupName());
		groupNumberText.setText(String.valueOf(id.getGroup()));
		databaseNameText.setText(id.getNumberName());
		databaseNumberText.setText(String.valueOf(id.getNumber()));
	}
}
