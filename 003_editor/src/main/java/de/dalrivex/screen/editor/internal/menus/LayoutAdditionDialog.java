package de.dalrivex.screen.editor.internal.menus;

import de.dalrivex.screen.editor.IconsAndFonts;
import de.dalrivex.screen.editor.ScreenEditorPlugin;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.editor.internal.preferences.GridPreferencePage;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;

/**
 * A dialog to add a new grid layout
 */
public class LayoutAdditionDialog extends TitleAreaDialog {

	/** The number of columns to use */
	protected int columns = 1;

	/** The number of rows to use */
	protected int rows = 1;

	/** The Screen used to determine the default number of columns and rows */
	private SmartScreen smartScreen;

	/**
	 * Creates a new LayoutAdditionDialog
	 * 
	 * @param parentShell The parent shell
	 * @param smartScreen The Screen used to determine the default number of
	 *            columns and rows
	 */
	public LayoutAdditionDialog(Shell parentShell, SmartScreen smartScreen) {
		super(parentShell);
		// Resizable and application modal, like the other editor dialogs.
		setShellStyle(SWT.DIALOG_TRIM | SWT.RESIZE | SWT.APPLICATION_MODAL | getDefaultOrientation());
		this.smartScreen = smartScreen;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.jface.dialogs.Dialog#getDialogBoundsSettings()
	 */
	@Override
	protected IDialogSettings getDialogBoundsSettings() {
		// Bounds are remembered in the plugin's dialog settings across openings.
		return ScreenEditorPlugin.getDefault().getDialogSettings();
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets
	 * .Composite)
	 */
	@Override
	protected Control createDialogArea(Composite parent) {

		Composite composite = new Composite(parent, SWT.NONE);

		GridLayoutFactory.fillDefaults().margins(5, 5).numColumns(2).applyTo(composite);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(composite);

		Label columnLabel = new Label(composite, SWT.NONE);
		columnLabel.setText(Messages.dialog_add_gridlayout_columns);
		GridDataFactory.fillDefaults().applyTo(columnLabel);

		Spinner columnSpinner = new Spinner(composite, SWT.BORDER);
		// The range is set before the selection, so the default is clamped into 1 to 10 rather
		// than the spinner's built-in range.
		columnSpinner.setMinimum(1);
		columnSpinner.setMaximum(10);
		columnSpinner.setSelection(GridPreferencePage.getDefaultColumns(smartScreen));
		// The field mirrors the spinner's initial value; without this, getColumns would return 1
		// if the user never changes the spinner.
		this.columns = GridPreferencePage.getDefaultColumns(smartScreen);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(columnSpinner);
		columnSpinner.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				Spinner spinner = (Spinner) e.getSource();
				// Kept in a field so getColumns still works after the dialog has closed and the
				// spinner is disposed.
				columns = spinner.getSelection();
			}

		});

		Label rowLabel = new Label(composite, SWT.NONE);
		rowLabel.setText(Messages.dialog_add_gridlayout_rows);
		GridDataFactory.fillDefaults().applyTo(rowLabel);
		Spinner rowSpinner = new Spinner(composite, SWT.BORDER);
		rowSpinner.setMaximum(10);
		rowSpinner.setMinimum(1);

		rowSpinner.setSelection(GridPreferencePage.getDefaultRows(smartScreen));
		// Same as for columns: getRows returns the preference default when the spinner is left
		// untouched.
		this.rows = GridPreferencePage.getDefaultRows(smartScreen);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(rowSpinner);
		rowSpinner.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {

				Spinner spinner = (Spinner) e.getSource();
				rows = spinner.getSelection();
			}

		});

		// The shell title and the title area show the same message.
		getShell().setText(Messages.dialog_add_gridlayout_text);
		setTitle(Messages.dialog_add_gridlayout_text);
		setMessage(Messages.dialog_add_gridlayout_description);
		setTitleImage(IconsAndFonts.getImage("IMG_GRID_48")); //$NON-NLS-1$

		return composite;
	}

	/**
	 * The user given number of columns
	 * 
	 * @return the user given number of columns
	 */
	public int getColumns() {
		return columns;
	}

	/**
	 * The user given number of rows
	 * 
	 * @return the user given number of rows
	 */
	public int getRows() {
		return rows;
	}

}
