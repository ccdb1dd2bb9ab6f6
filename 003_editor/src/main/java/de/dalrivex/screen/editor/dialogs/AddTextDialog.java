package de.dalrivex.screen.editor.dialogs;

import de.dalrivex.screen.editor.internal.i18n.Messages;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Asks for the text of a new element (label, column title, ...); an empty text
 * is refused.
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
		// Only the empty string is refused; a text of spaces is accepted. The validator returns an
		// error message, or null to enable OK.
		super(shell, title, message, defaultValue,
				text -> text.isEmpty() ? Messages.dialog_new_label_error_value_empty : null);
	}

}
