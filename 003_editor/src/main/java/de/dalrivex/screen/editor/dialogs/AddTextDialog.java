package de.dalrivex.screen.editor.dialogs;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Asks for the text of a new element (label, column title, ...).
 */
public class AddTextDialog extends InputDialog {

	/**
	 * @param shell
	 *            the parent shell
	 * @param title
	 *            the title of the dialog
	 * @param message
	 *            the question shown above the text field
	 * @param defaultValue
	 *            the text the field starts with
	 */
	public AddTextDialog(Shell shell, String title, String message, String defaultValue) {
		super(shell, title, message, defaultValue, null);
	}

}
