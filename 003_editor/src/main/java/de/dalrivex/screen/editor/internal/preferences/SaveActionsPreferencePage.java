/*
 * Preference page for two boolean save-action settings, both false by default through
 * initDefaults. createFieldEditors adds one checkbox per key, and the static getters read the same
 * keys back through PreferenceHelper for callers outside the page.
 */
package de.dalrivex.screen.editor.internal.preferences;

import de.dalrivex.screen.editor.PreferenceHelper;
import de.dalrivex.screen.editor.ScreenEditorPlugin;
import de.dalrivex.screen.editor.internal.i18n.Messages;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class SaveActionsPreferencePage extends FieldEditorPreferencePage
        implements
        IWorkbenchPreferencePage {

    /**
     * Keys shared by the checkbox editors, initDefaults and the static getters.
     */
    private static final String SAVE_ACTION_CLEAN_CHECKBOX_IN_COLUMN = "SAVE_ACTION_CLEAN_CHECKBOX_IN_COLUMN";
    private static final String SAVE_ACTION_CLEAN_BUTTON_IN_COLUMN = "SAVE_ACTION_CLEAN_BUTTON_IN_COLUMN";

    public static void initDefaults(IPreferenceStore prefStore) {
        prefStore.setDefault(SAVE_ACTION_CLEAN_CHECKBOX_IN_COLUMN, false);
        prefStore.setDefault(SAVE_ACTION_CLEAN_BUTTON_IN_COLUMN, false);
    }

    /**
     * GRID lays out each editor's controls in a grid; the store set here is replaced when init
     * runs.
     */
    public SaveActionsPreferencePage() {
        super(FieldEditorPreferencePage.GRID);
        this.setPreferenceStore(PreferenceHelper.getPreferenceStore());
        this.setDescription(Messages.prefs_save_actions);
    }

    public static boolean useCleanCheckboxInColumn() {
        return PreferenceHelper.getBoolean(SAVE_ACTION_CLEAN_CHECKBOX_IN_COLUMN);
    }

    public static boolean useCleanButtonInColumn() {
        return PreferenceHelper.getBoolean(SAVE_ACTION_CLEAN_BUTTON_IN_COLUMN);
    }


    /**
     * The workbench calls this after construction, so from then on the page edits the plugin's own
     * preference store.
     */
    public void init(IWorkbench workbench) {
        this.setPreferenceStore(ScreenEditorPlugin.getDefault().getPreferenceStore());
    }

    @Override
    public void createFieldEditors() {
        BooleanFieldEditor cleanCheckboxInColumn = new BooleanFieldEditor(SAVE_ACTION_CLEAN_CHECKBOX_IN_COLUMN,
                Messages.prefs_save_actions_clean_checkbox_column, this.getFieldEditorParent());
        this.addField(cleanCheckboxInColumn);
        BooleanFieldEditor cleanButtonInColumn = new BooleanFieldEditor(SAVE_ACTION_CLEAN_BUTTON_IN_COLUMN,
                Messages.prefs_save_actions_clean_button_column, this.getFieldEditorParent());
        this.addField(cleanButtonInColumn);
        // Marked valid because a checkbox editor cannot hold an invalid value.
        setValid(true);
    }



}
