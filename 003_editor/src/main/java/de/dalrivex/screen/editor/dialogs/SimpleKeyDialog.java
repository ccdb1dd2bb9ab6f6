/*
 * Modal, resizable title-area dialog in which the user edits a message key. Every edit of the text
 * field copies the text into key and runs validation again. When MessageKeyValidator rejects the
 * syntax, an error is shown and OK is disabled. When the syntax is valid, the screen is searched
 * for an element already using the key; if one is found a warning is shown and the element is
 * exposed through getDuplicated, while OK stays enabled. OK starts disabled and is checked once
 * when the button bar is built, but only if validate is true; dialog bounds are kept in the
 * plug-in's dialog settings.
 */
package de.dalrivex.screen.editor.dialogs;

import de.dalrivex.screen.editor.IconsAndFonts;
import de.dalrivex.screen.editor.ScreenEditorPlugin;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.editor.messages.MessageKeyValidator;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.screen.Screen;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class SimpleKeyDialog extends TitleAreaDialog {

	/**
	 * Must not be null, because createDialogArea calls key.length(); getKey returns the last
	 * edited value.
	 */
	protected String key;

	private Text keyText;

	protected Label duplicatedKeyLabel;
	protected Label duplicatedKeyIcon;
	/**
	 * The element that already uses the key, or null; it is reset when the area is built and on
	 * every validation.
	 */
	protected HasMessage useDuplicated;
	
	private IScreenEditorAccess screenEditorAccess;
	/**
	 * Whether to validate once, right after the button bar exists.
	 */
	private boolean validate;

	public SimpleKeyDialog(Shell parentShell, String key, IScreenEditorAccess screenEditorAccess, boolean validate) {
		super(parentShell);
		
		setShellStyle(SWT.APPLICATION_MODAL | SWT.BORDER | SWT.CLOSE | SWT.TITLE | SWT.RESIZE | getDefaultOrientation());
		
		this.key = key;
		this.screenEditorAccess = screenEditorAccess;
		this.validate = validate;
	}

	/*
	 * @see org.eclipse.jface.dialogs.Dialog#getInitialSize()
	 */
	@Override
	protected Point getInitialSize() {
		// 500x270 is used only when both computed dimensions are smaller; a computed 450x300 is
		// kept because its height is not smaller.
		Point defaultSize = new Point(500, 270);
		Point size = super.getInitialSize();
		if (size.x < defaultSize.x && size.y < defaultSize.y) {
			return defaultSize;
		} else {
			return size;
		}
	}

	public String getKey() {
		return key;
	}

	public HasMessage getDuplicated() {
		return useDuplicated;
	}

	/*
	 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected Control createDialogArea(Composite parent) {

		FormToolkit tk = new FormToolkit(parent.getDisplay());
		
		parent.setBackground(tk.getColors().getBackground());

		Composite composite = tk.createComposite(parent, SWT.NONE);

		GridLayoutFactory.fillDefaults().numColumns(2).margins(10, 10).applyTo(composite);

		GridDataFactory.fillDefaults().grab(true, true).applyTo(composite);

		tk.createLabel(composite, Messages.key_dialog_label);

		// Centred, bordered field with a width hint of 400.
		keyText = tk.createText(composite, "", SWT.CENTER | SWT.BORDER);
		GridDataFactory.fillDefaults().hint(400, -1).applyTo(keyText);
		keyText.setEnabled(true);
		keyText.setText(key);
		// Selects the whole initial key, so typing replaces it.
		keyText.setSelection(0, key.length());
		// Added after setText, so the initial text triggers no validation; createDialogArea runs
		// before createButtonBar, so getButton would still return null at that point.
		keyText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				String text = ((Text) e.getSource()).getText();
				key = text;
				validateKey();
			}
		});

		// Warning row spanning both columns, holding an icon and a label that stay empty until a
		// duplicate is found.
		Composite warningGroup = tk.createComposite(composite);
		GridLayoutFactory.fillDefaults().numColumns(2).applyTo(warningGroup);
		GridDataFactory.fillDefaults().span(2, 1).grab(true, false)
			.applyTo(warningGroup);

		duplicatedKeyIcon = tk.createLabel(warningGroup, "");
		GridDataFactory.fillDefaults().applyTo(duplicatedKeyIcon);
		duplicatedKeyIcon.setImage(null);

		duplicatedKeyLabel = tk.createLabel(warningGroup, "");
		GridDataFactory.fillDefaults().applyTo(duplicatedKeyLabel);

		useDuplicated = null;

		setTitle(Messages.key_dialog_title);
		setMessage(Messages.key_dialog_message);
		getShell().setText(Messages.key_dialog_shell_title);
		setTitleImage(IconsAndFonts.getImage("IMG_TEXT_KEY_EDIT_48"));

		return composite;
	}

	public void validateKey() {
		validate();
	}

	/**
	 * If validation fails, setErrorMessage(String) may be called to present a reason to the user.
	 * If it succeeds, setErrorMessage(String) should be called with null to remove any existing errors.
	 */
	protected void validate() {
		String value = key;
		IStatus status = MessageKeyValidator.validateKey(value);
		if (status.isOK()) {
			setErrorMessage(null);

			// The duplicate search runs only after the syntax check has passed.
			Screen screen = screenEditorAccess.getScreenContext().getScreen();
			HasMessage hm = MessageKeyValidator.findMessageElementForKey(screen, value);
			if (hm != null) {
				duplicatedKeyLabel.setText(Messages.key_dialog_duplicate_key);
				duplicatedKeyIcon.setImage(JFaceResources
						.getImage(Dialog.DLG_IMG_MESSAGE_WARNING));
				useDuplicated = hm;
				// Lays out the parent and the grandparent so the now-filled icon and label get
				// their size.
				duplicatedKeyIcon.getParent().layout();
				duplicatedKeyIcon.getParent().getParent().layout();

				// A duplicate is only a warning: OK stays enabled, and the caller can reuse the
				// element through getDuplicated.
				setValid(true);
			} else {
				useDuplicated = null;
				duplicatedKeyIcon.setImage(null);
				duplicatedKeyLabel.setText("");
				setErrorMessage(null);

				setValid(true);
			}
		} else {
			// The rejected key is bound into the message.
			setErrorMessage(NLS.bind(Messages.property_section_messageentry_not_valid_key, value));
			setValid(false);
		}
	}

	protected void setValid(boolean valid) {
		// Needs the OK button to exist, so it must only be called after createButtonBar.
		getButton(IDialogConstants.OK_ID).setEnabled(valid);
	}

	/*
	 * @see org.eclipse.jface.dialogs.Dialog#createButtonBar(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected Control createButtonBar(Composite parent) {
		Control control = super.createButtonBar(parent);
		// OK starts disabled; without the validate flag, the first edit is what enables it.
		getButton(IDialogConstants.OK_ID).setEnabled(false);
		
		if (validate) {
			validateKey();
		}
		
		return control;
	}

	@Override
	protected IDialogSettings getDialogBoundsSettings() {
		// Dialog size and location are kept in the plug-in's shared dialog settings.
		return ScreenEditorPlugin.getDefault().getDialogSettings();
	}

}
