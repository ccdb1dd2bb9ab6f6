package de.dalrivex.screen.editor.internal.menus;

import de.dalrivex.screen.editor.ScreenEditorPlugin;
import de.dalrivex.screen.editor.internal.i18n.Messages;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;

/**
 * A dialog to choose how many columns are to be inserted and whether they go before or after the current one.
 */
public class AmountAdditionDialog extends TitleAreaDialog {

	/** The Title of this Dialog */
	private String title;
	
	/** The Message of this Dialog */
	private String message;
	
	/** The Image to be used in this Dialog */
	private Image titleImage;
	
	/** The label of the amount spinner */
	private String amountLabel;
	
	/** Flag if the columns are to be inserted before or after the current column */
	protected boolean before = true;
	
	/**
	 * Radio buttons are kept as fields so checkButtons can set them after the dialog area exists;
	 * they are null before createDialogArea runs.
	 */
	private Button beforeButton;

	private Button afterButton;

	/** The number of columns to be inserted */
	protected int amount = 1;

	/**
	 * Creates a new AmountAdditionDialog
	 * 
	 * @param parentShell The parent shell
	 * @param title The title of the Dialog
	 * @param message The text to be displayed
	 * @param titleImage The image to be used in the dialog
	 * @param amountLabel The label of the amount spinner
	 */
	public AmountAdditionDialog(Shell parentShell, 
							   String title, 
							   String message, 
							   Image titleImage, 
							   String amountLabel) {
		
		super(parentShell);
		// Resizable and application modal, so the editor is blocked until the user closes the
		// dialog; the default orientation is kept.
		setShellStyle(SWT.DIALOG_TRIM | SWT.RESIZE | SWT.APPLICATION_MODAL | getDefaultOrientation());
		
		this.title = title;
		this.message = message;
		this.titleImage = titleImage;
		this.amountLabel = amountLabel;
	}

	@Override
	protected IDialogSettings getDialogBoundsSettings() {
		// Size and position are stored in the plugin's dialog settings, so the dialog reopens with
		// its last bounds.
		return ScreenEditorPlugin.getDefault().getDialogSettings();
	}

	@Override
	protected Control createDialogArea(Composite parent) {

		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		Label insertSeparator = new Label(composite, SWT.SEPARATOR | SWT.HORIZONTAL);
		insertSeparator.setText("Insert"); //$NON-NLS-1$
		GridDataFactory.fillDefaults().grab(true, false).span(2, 1).applyTo(insertSeparator);

		Label columnLabel = new Label(composite, SWT.NONE);
		columnLabel.setText(amountLabel);
		GridDataFactory.fillDefaults().applyTo(columnLabel);

		// The spinner accepts 1 to 10, and amount starts at 1, the spinner's lowest value, so
		// getAmount returns 1 when the user never touches it.
		Spinner columnSpinner = new Spinner(composite, SWT.BORDER);
		columnSpinner.setMinimum(1);
		columnSpinner.setMaximum(10);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(columnSpinner);
		columnSpinner.addSelectionListener(new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {

				Spinner spinner = (Spinner) e.getSource();
				// The value is copied into a field on every change because the widgets are
				// disposed once the dialog closes; callers read getAmount afterwards.
				amount = spinner.getSelection();
			}
		});

		Label positionSeparator = new Label(composite, SWT.SEPARATOR | SWT.HORIZONTAL);
		positionSeparator.setText("Position"); //$NON-NLS-1$
		GridDataFactory.fillDefaults().grab(true, false).span(2, 1).applyTo(positionSeparator);

		beforeButton = new Button(composite, SWT.RADIO);
		beforeButton.setText(Messages.dialog_add_columns_before);
		GridDataFactory.fillDefaults().grab(true, false).span(2, 1).applyTo(beforeButton);
		beforeButton.addSelectionListener(new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
			
				Button button = (Button) e.getSource();
				// A radio button fires on both selection and deselection, so this listener and the
				// one on afterButton both write before; either event leaves it consistent.
				before = button.getSelection();
			}
		});

		afterButton = new Button(composite, SWT.RADIO);
		afterButton.setText(Messages.dialog_add_columns_after);
		GridDataFactory.fillDefaults().grab(true, false).span(2, 1).applyTo(afterButton);
		afterButton.addSelectionListener(new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
			
				Button button = (Button) e.getSource();
				before = !button.getSelection();
			}
		});

		setTitle(title);
		setMessage(message);
		setTitleImage(titleImage);

		return composite;
	}
	
	/**
	 * Checks the buttons depending on the before/after behaviour.
	 */
	protected void checkButtons() {

		// Only call after createDialogArea, since both buttons are null before then.
		beforeButton.setSelection(before);
		afterButton.setSelection(!before);
	}

	/**
	 * Returns the amount of column to be inserted
	 * @return the user given number of columns to be added
	 */
	public int getAmount() {
		return amount;
	}

	/**
	 * Returns if the column is to be inserted before or after the current column
	 * @return true if the columns have to be inserted before the current column
	 *         otherwise false
	 */
	public boolean isBefore() {
		return before;
	}

}
