package de.dalrivex.screen.editor.gui.internal.dialog;

import de.dalrivex.screen.editor.gui.internal.i18n.Messages;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Asks for the title of a new groupline; {@link #getValue()} gives it after OK (empty for none).
 */
public class AddGrouplineDialog extends InputDialog {

	/**
	 * The initial value is empty and there is no validator, so OK is always enabled and an empty
	 * title can come back.
	 */
	public AddGrouplineDialog(Shell parentShell) {
		super(parentShell, Messages.dialog_new_groupline_title, Messages.dialog_new_groupline, "", null); //$NON-NLS-1$
	}
}
