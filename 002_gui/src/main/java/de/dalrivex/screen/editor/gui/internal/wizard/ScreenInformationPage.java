/*
 * Shows the screen information entries held by the OpenScreenWizard in a single-selection table,
 * with read-only fields above it describing the screen id of the first entry. Each time the page
 * becomes visible it loads the list from the wizard, fills the fields, selects the first row and
 * hands that entry back to the wizard. After that, every selection change stores the chosen entry
 * in the wizard and marks the page complete. createControl must run before setVisible, because
 * setVisible uses the fields and viewer that createControl creates.
 */
package de.dalrivex.screen.editor.gui.internal.wizard;

import de.dalrivex.screen.api.edp.ScreenInformation;
import de.dalrivex.screen.editor.gui.internal.IconsAndFonts;
import de.dalrivex.screen.editor.gui.internal.i18n.Messages;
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
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/**
 * Wizard page in which the user selects one of the screen information entries
 * of a screen.
 * 
 */
public class ScreenInformationPage extends WizardPage {

    /**
     * These indexes follow the order in which createControl adds the five table columns, from
     * priority at 0 to table detail at 4.
     */
    public final static int COLUMN_PRIORITY = 0;
    public final static int COLUMN_STANDARD = 1;
    public final static int COLUMN_SERVER_PATH = 2;
    public final static int COLUMN_LANGUAGE = 3;
    public final static int COLUMN_TABLE_DETAIL = 4;

    protected Text formNumberText;
    protected Text groupNameText;
    protected Text groupNumberText;
    protected Text databaseNameText;
    protected Text databaseNumberText;
    /**
     * The wizard supplies the entries to list and receives the entry the user picks.
     */
    protected OpenScreenWizard wizard;
    protected TableViewer viewer;

    public ScreenInformationPage(OpenScreenWizard formTypeWizard) {
        // Under WizardPage's three-argument constructor, the first text becomes the page name and
        // the second the page title.
        super(Messages.wizard_screen_type_title, Messages.wizard_screen_type_message,
                IconsAndFonts.getImageDescriptor("IMG_PATH"));
        wizard = formTypeWizard;
    }

    public void createControl(Composite parent) {
        Composite container = new Composite(parent, SWT.NONE);
        // This two-column grid puts a label on the left and its field on the right, while the
        // database composite and the table each span both columns.
        GridLayoutFactory.fillDefaults().numColumns(2).applyTo(container);

        Label formNumberLabel = new Label(container, SWT.NONE);
        GridDataFactory.fillDefaults().applyTo(formNumberLabel);
        formNumberLabel.setText(Messages.screen_information_page_screen_number);
        formNumberText = new Text(container, SWT.BORDER | SWT.READ_ONLY);
        GridDataFactory.fillDefaults().grab(true, false).applyTo(formNumberText);

        // This nested four-column grid holds two label/field pairs per row, so group name and
        // group number share one row and database name and number the next.
        Composite databaseComposite = new Composite(container, SWT.NONE);
        GridDataFactory.fillDefaults().grab(true, false).span(2, 1).applyTo(databaseComposite);
        GridLayoutFactory.fillDefaults().numColumns(4).applyTo(databaseComposite);
        Label groupNameLabel = new Label(databaseComposite, SWT.NONE);
        GridDataFactory.fillDefaults().applyTo(groupNameLabel);
        groupNameLabel.setText(Messages.screen_information_page_group);
        groupNameText = new Text(databaseComposite, SWT.BORDER | SWT.READ_ONLY);
        GridDataFactory.fillDefaults().grab(true, false).applyTo(groupNameText);
        Label groupNumberLabel = new Label(databaseComposite, SWT.NONE);
        GridDataFactory.fillDefaults().applyTo(groupNumberLabel);
        groupNumberLabel.setText(Messages.screen_information_page_group_number);
        groupNumberText = new Text(databaseComposite, SWT.BORDER | SWT.READ_ONLY);
        GridDataFactory.fillDefaults().grab(true, false).applyTo(groupNumberText);
        Label databaseNameLabel = new Label(databaseComposite, SWT.NONE);
        GridDataFactory.fillDefaults().applyTo(databaseNameLabel);
        databaseNameLabel.setText(Messages.screen_information_page_database);
        databaseNameText = new Text(databaseComposite, SWT.BORDER | SWT.READ_ONLY);
        GridDataFactory.fillDefaults().grab(true, false).applyTo(databaseNameText);
        Label databaseNumberLabel = new Label(databaseComposite, SWT.NONE);
        GridDataFactory.fillDefaults().applyTo(databaseNumberLabel);
        databaseNumberLabel.setText(Messages.screen_information_page_database_number);
        databaseNumberText = new Text(databaseComposite, SWT.BORDER | SWT.READ_ONLY);
        GridDataFactory.fillDefaults().grab(true, false).applyTo(databaseNumberText);

        // With SWT.SINGLE at most one row is selected, so the first element read in checkSelection
        // is the whole selection.
        viewer = new TableViewer(container,
                SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
        GridDataFactory.fillDefaults().span(2, 1).grab(true, true).applyTo(viewer.getTable());
        viewer.setLabelProvider(new ScreenInformationLabelProvider());
        viewer.setContentProvider(new ScreenInformationContentProvider());
        // Hash lookup maps elements to table items by hashCode and equals, so those values must
        // not change for an entry while it is shown.
        viewer.setUseHashlookup(true);
        viewer.getTable().setLinesVisible(true);
        viewer.getTable().setHeaderVisible(true);
        // SWTBot tests can locate the table by this key, and any lookup using the current string
        // stops working if it is changed.
        viewer.getTable().setData("org.eclipse.swtbot.widget.key",
                "de.dalrivex.screen.editor.internal.handler.FormTypePage.tree");

        // A double click only marks the page complete and does not store an entry; the wizard
        // receives entries only through checkSelection.
        viewer.addDoubleClickListener(new IDoubleClickListener() {
            @Override
            public void doubleClick(DoubleClickEvent event) {
                setPageComplete(true);
            }
        });

        viewer.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(final SelectionChangedEvent event) {
                ISelection sel = event.getSelection();
                checkSelection(sel);
            }
        });
        // These columns are added in the same order as the COLUMN_ index constants number them.
        Table table = viewer.getTable();
        TableColumn column = new TableColumn(table, SWT.NONE);
        column.setText(Messages.wizard_screen_type_priority);
        column.setWidth(60);
        column = new TableColumn(table, SWT.NONE);
        column.setText(Messages.wizard_screen_type_standard_screen);
        column.setWidth(100);
        column.setAlignment(SWT.CENTER);
        column = new TableColumn(table, SWT.NONE);
        column.setText(Messages.screen_information_page_column_server_path);
        column.setWidth(150);
        column.setAlignment(SWT.LEFT);
        column = new TableColumn(table, SWT.NONE);
        column.setText(Messages.screen_information_page_column_language);
        column.setWidth(100);
        column.setAlignment(SWT.CENTER);
        column = new TableColumn(table, SWT.NONE);
        column.setText(Messages.screen_information_page_column_table_detail);
        column.setWidth(100);
        column.setAlignment(SWT.CENTER);

        setControl(container);
    }

    public TableViewer getViewer() {
        return viewer;
    }

    /**
     * checkSelection stores the first selected entry in the wizard and completes the page. An
     * empty or non-structured selection leaves both the wizard and the completion flag unchanged,
     * so this method never marks the page incomplete.
     */
    protected void checkSelection(ISelection sel) {
        if (sel instanceof IStructuredSelection) {
            IStructuredSelection structuredSelection = (IStructuredSelection) sel;
            ScreenInformation formInformation = (ScreenInformation) structuredSelection
                    .getFirstElement();
            if (formInformation != null) {
                wizard.setScreenInformation(formInformation);
                setPageComplete(true);
            }
        }
    }

    @Override
    public void setVisible(boolean visible) {
        // The page is refilled every time it is shown, so it picks up whatever list the wizard
        // holds at that moment.
        if (visible) {
            initControls();
            // The input must be set first so that row 0 exists to be selected.
            getViewer().getTable().select(0);
            getViewer().getTable().setFocus();
            // Table.select does not notify selection listeners, so checkSelection is called
            // directly to pass the preselected entry to the wizard.
            checkSelection(getViewer().getSelection());
        }
        super.setVisible(visible);
    }

    /**
     * initControls sets the list as the viewer input and fills the header fields from the first
     * entry only. An empty list makes get(0) throw IndexOutOfBoundsException, and the cast
     * requires that entry's screen id to be a DatabaseId.
     */
    private void initControls() {
        List<ScreenInformation> screenInformations = wizard.getScreenInformations();
        viewer.setInput(screenInformations);
        ScreenInformation information = screenInformations.get(0);
        DatabaseId screenId = (DatabaseId) information.getScreenId();
        // Numbers are turned into text with String.valueOf, while the two names are passed as they
        // are, and SWT's Text.setText rejects null.
        formNumberText.setText(String.valueOf(screenId.getScreenNumber()));
        groupNameText.setText(screenId.getGroupName());
        groupNumberText.setText(String.valueOf(screenId.getGroup()));
        databaseNameText.setText(screenId.getNumberName());
        databaseNumberText.setText(String.valueOf(screenId.getNumber()));
    }
}
