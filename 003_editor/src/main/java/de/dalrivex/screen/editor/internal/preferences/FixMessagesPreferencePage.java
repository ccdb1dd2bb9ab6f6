/*
 * Lets the user choose, with one radio group, how message keys are built when messages get fixed.
 * The group stores one of three option strings under a single preference key. initDefaults presets
 * that key to the old-label option. The constructor binds the page to the store from
 * PreferenceHelper, and createFieldEditors builds the group. getMessageKeyCreationType later reads
 * the saved string back and maps it to the enum.
 */
package de.dalrivex.screen.editor.internal.preferences;

import de.dalrivex.screen.editor.PreferenceHelper;
import de.dalrivex.screen.editor.internal.i18n.Messages;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * This class allows the user to choose how message keys are created when messages get fixed.
 */
public class FixMessagesPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	/**
	 * Result type of getMessageKeyCreationType; each constant pairs with one of the option strings
	 * below.
	 */
	public enum MessageKeyCreationType {USE_OLD_LABEL, USE_NEW_LABEL, CREATE_UNIQUE };

	/**
	 * Preference key for the chosen option; the three constants after it are the only values the
	 * radio group writes under it.
	 */
	protected static final String MESSAGE_KEY_CREATION = "FIX_MESSAGE_KEY_CREATION";
	protected static final String MESSAGE_KEY_SAME_USE_OLD_LABEL = "MESSAGE_KEY_SAME_USE_OLD_LABEL";
	protected static final String MESSAGE_KEY_SAME_USE_NEW_LABEL = "MESSAGE_KEY_SAME_USE_NEW_LABEL";
	protected static final String MESSAGE_KEY_CREATE_UNIQUE = "MESSAGE_KEY_CREATE_UNIQUE";

	public static void initDefaults(IPreferenceStore store){
		// initialize defaults
		store.setDefault(MESSAGE_KEY_CREATION, MESSAGE_KEY_SAME_USE_OLD_LABEL);
	}

	protected FormToolkit tk = null;

	/**
	 * Creates a new {@link FixMessagesPreferencePage}.
	 */
	public FixMessagesPreferencePage() {
		super(FieldEditorPreferencePage.GRID);
		setPreferenceStore(PreferenceHelper.getPreferenceStore());
		setDescription(Messages.prefs_fix_message_title);
	}

	/**
	 * Builds the toolkit on the first call and reuses it afterwards; it uses the calling thread's
	 * display, so the first call belongs on the UI thread.
	 */
	protected FormToolkit getToolkit() {
		if(null == this.tk)
			this.tk = new FormToolkit(Display.getCurrent());
		return this.tk;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
	 */
	@Override
	public void init(final IWorkbench workbench) {
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see org.eclipse.jface.preference.FieldEditorPreferencePage#createFieldEditors()
	 */
	@Override
	public void createFieldEditors() {
		final Composite parent = getFieldEditorParent();

		// Each row is {label shown, value stored}; the row order is the order of the radio
		// buttons.
		final String[][] labelAndValue = new String[][]{
				{Messages.prefs_vartab_group_labels_creation_message_key_old, MESSAGE_KEY_SAME_USE_OLD_LABEL},
				{Messages.prefs_vartab_group_labels_creation_message_key_new, MESSAGE_KEY_SAME_USE_NEW_LABEL},
				{Messages.prefs_vartab_group_labels_creation_message_key_unique, MESSAGE_KEY_CREATE_UNIQUE}
		};

		RadioGroupFieldEditor messageKeySameUseOldLabel;

		// With one column the three buttons stack vertically; the editor stores the value column
		// of the selected row under MESSAGE_KEY_CREATION.
		messageKeySameUseOldLabel = new RadioGroupFieldEditor(MESSAGE_KEY_CREATION,
				Messages.prefs_vartab_group_labels_creation_message_key_creation,1, labelAndValue, parent);
		addField(messageKeySameUseOldLabel);

		setValid(true);
	}

	/**
	 * Any stored string that matches neither the unique nor the new-label value falls back to
	 * USE_OLD_LABEL, so an unknown value acts like the default. Example: stored
	 * MESSAGE_KEY_CREATE_UNIQUE gives CREATE_UNIQUE.
	 */
	public static MessageKeyCreationType getMessageKeyCreationType() {
		final String type = PreferenceHelper.getString(MESSAGE_KEY_CREATION);
		// Calling equals on the constant means a null from the helper fails both tests rather than
		// throwing.
		if(MESSAGE_KEY_CREATE_UNIQUE.equals(type)){
			return MessageKeyCreationType.CREATE_UNIQUE;
		}else if(MESSAGE_KEY_SAME_USE_NEW_LABEL.equals(type)){
			return MessageKeyCreationType.USE_NEW_LABEL;
		}else
			return MessageKeyCreationType.USE_OLD_LABEL;

	}
}
