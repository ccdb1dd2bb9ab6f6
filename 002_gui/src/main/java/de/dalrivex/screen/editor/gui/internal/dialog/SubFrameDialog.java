package de.dalrivex.screen.editor.gui.internal.dialog;

import de.dalrivex.screen.editor.gui.internal.IconsAndFonts;
import de.dalrivex.screen.editor.gui.internal.i18n.Messages;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Lets the user choose a subframe number from a list (to add or to remove a subframe); {@link #getSubFrameNumber()}
 * gives it after OK. Without numbers to choose from OK stays disabled.
 */
public class SubFrameDialog extends TitleAreaDialog {

	private final String title;

	private final String message;

	/**
	 * Empty unless set before open(), and then OK is disabled.
	 */
	private String[] subFrameNumbers = new String[0];

	private Combo combo;

	/**
	 * -1 until OK is pressed; it stays -1 if the dialog is cancelled.
	 */
	private int subFrameNumber = -1;

	/**
	 * @param parentShell
	 *            the parent shell
	 * @param title
	 *            the title of the dialog
	 * @param message
	 *            the message above the list
	 */
	public SubFrameDialog(Shell parentShell, String title, String message) {
		super(parentShell);
		this.title = title;
		this.message = message;
	}

	/**
	 * @param subFrameNumbers
	 *            the numbers to choose from; the first is chosen at first
	 */
	public void setSubFrameNumbers(String[] subFrameNumbers) {
		// null becomes an empty array, so the dialog code can use length without a null check.
		this.subFrameNumbers = subFrameNumbers == null ? new String[0] : subFrameNumbers;
	}

	/**
	 * @return the chosen number, -1 if none
	 */
	public int getSubFrameNumber() {
		return subFrameNumber;
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(title);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		setTitle(title);
		setMessage(message);
		setTitleImage(IconsAndFonts.getImage("DIALOG_SUBFRAME")); //$NON-NLS-1$
		Composite c = new Composite(area, SWT.NONE);
		GridLayoutFactory.swtDefaults().numColumns(2).applyTo(c);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(c);
		Label label = new Label(c, SWT.NONE);
		label.setText(Messages.dialog_subframe_number);
		combo = new Combo(c, SWT.READ_ONLY | SWT.DROP_DOWN);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(combo);
		// Only numbers set before open() reach the combo; later calls to setSubFrameNumbers do not
		// change it.
		combo.setItems(subFrameNumbers);
		if (subFrameNumbers.length > 0) {
			combo.select(0);
		}
		return area;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		// Disabled without numbers, so okPressed never parses the empty text of an empty combo.
		getButton(IDialogConstants.OK_ID).setEnabled(subFrameNumbers.length > 0);
	}

	@Override
	protected void okPressed() {
		// The numbers must be integer text; anything else throws NumberFormatException here.
		subFrameNumber = Integer.parseInt(combo.getText());
		super.okPressed();
	}
}
