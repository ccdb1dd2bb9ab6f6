/*
 * Shows one labelled text field per setting, filled from the values given. Name, host and client
 * are checked on every edit by the static validate, whose first failing rule decides the message.
 * OK stays disabled while any rule fails. okPressed copies the trimmed fields into name and
 * properties, which the getters return after the dialog has closed.
 */
package de.dalrivex.tools.connector.internal.edp;

import de.dalrivex.tools.connector.edp.core.ConnectionProperties;
import de.dalrivex.tools.connector.internal.i18n.Messages;

import java.util.Set;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Asks for the name, host, client and password of a connection.
 */
public class ConnectionDialog extends TitleAreaDialog {

	/**
	 * The names the entered name must not take. The entered name is trimmed before it is compared
	 * with them.
	 */
	private final Set<String> usedNames;

	private String name;

	private ConnectionProperties properties;

	private Text nameText;

	private Text hostText;

	private Text mandantText;

	private Text passwordText;

	/**
	 * @param name the name to edit, <code>null</code> for a new connection
	 * @param properties the properties to edit, <code>null</code> for a new connection
	 * @param usedNames the names of the other connections
	 */
	public ConnectionDialog(Shell shell, String name, ConnectionProperties properties, Set<String> usedNames) {
		super(shell);
		this.name = name;
		this.properties = properties;
		this.usedNames = usedNames;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		setTitle(Messages.connection_dialog_title);
		setMessage(Messages.connection_dialog_message);
		Composite c = new Composite(area, SWT.NONE);
		GridLayoutFactory.swtDefaults().numColumns(2).applyTo(c);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(c);
		// A new connection starts with host localhost and with empty name, client and password.
		nameText = createText(c, Messages.connection_name, SWT.NONE, name == null ? "" : name); //$NON-NLS-1$
		hostText = createText(c, Messages.connection_host, SWT.NONE, properties == null ? "localhost" : properties.getHost()); //$NON-NLS-1$
		mandantText = createText(c, Messages.connection_mandant, SWT.NONE, properties == null ? "" : properties.getMandant()); //$NON-NLS-1$
		passwordText = createText(c, Messages.connection_password, SWT.PASSWORD, properties == null ? "" : properties.getPassword()); //$NON-NLS-1$
		nameText.addModifyListener(e -> validate());
		hostText.addModifyListener(e -> validate());
		// The password gets no listener because no rule checks it.
		mandantText.addModifyListener(e -> validate());
		return area;
	}

	private Text createText(Composite parent, String label, int style, String value) {
		new Label(parent, SWT.NONE).setText(label);
		Text text = new Text(parent, SWT.BORDER | SWT.SINGLE | style);
		GridDataFactory.fillDefaults().grab(true, false).hint(250, SWT.DEFAULT).applyTo(text);
		text.setText(value);
		return text;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		// Runs after super so the OK button exists, and starts disabled when the filled-in values
		// fail a rule.
		validate();
	}

	private void validate() {
		// For example, the name "a/b" shows the name error, while an empty name shows no message.
		// Both disable OK.
		String error = validate(nameText.getText().trim(), hostText.getText().trim(), mandantText.getText().trim(), usedNames);
		boolean blank = nameText.getText().isBlank() || mandantText.getText().isBlank();
		// a field not filled in yet is no error to show, it only keeps OK disabled
		setErrorMessage(blank ? null : error);
		// getButton gives null until the button bar has been created.
		if (getButton(IDialogConstants.OK_ID) != null) {
			getButton(IDialogConstants.OK_ID).setEnabled(error == null);
		}
	}

	/** @return the error of the settings, <code>null</code> if they are valid */
	static String validate(String name, String host, String mandant, Set<String> usedNames) {
		// Names become preference node names, in which "/" separates the path, so a name such as
		// "a/b" is refused.
		if (name.isEmpty() || name.contains("/")) { //$NON-NLS-1$
			return Messages.connection_error_name;
		}
		// Only the first failing rule is reported: an empty name gives the name error even when
		// the client is empty too.
		if (usedNames.contains(name)) {
			return Messages.connection_error_name_used;
		}
		if (host.isEmpty()) {
			return Messages.connection_error_host;
		}
		if (mandant.isEmpty()) {
			return Messages.connection_error_mandant;
		}
		return null;
	}

	@Override
	protected void okPressed() {
		name = nameText.getText().trim();
		// Host and client are trimmed, but the password is kept exactly as typed.
		properties = new ConnectionProperties(hostText.getText().trim(), mandantText.getText().trim(), passwordText.getText());
		// The fields are read before super.okPressed closes the dialog and disposes its widgets.
		super.okPressed();
	}

	public String getName() {
		return name;
	}

	public ConnectionProperties getProperties() {
		return properties;
	}
}
