/*
 * Holds one boolean setting: initDefaults seeds it false, createFieldEditors adds the checkbox
 * that edits it, and the static getter reads it back through PreferenceHelper.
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

/**
 * This Preference Page allows to switch whether the attributes of a table
 * and its zoomline are synchronized.
 * 
 */
public class TableAndZoomlinePreferencePage extends FieldEditorPreferencePage
		implements IWorkbenchPreferencePage {

	/**
	 * Checkbox editor for SYNCHRONIZE_TABLE_AND_ZOOMLINE_ATTRIBUTES, assigned in
	 * createFieldEditors.
	 */
	protected BooleanFieldEditor defaultPageName;
	/**
	 * Public so code outside this page can refer to the key directly.
	 */
	public static final String SYNCHRONIZE_TABLE_AND_ZOOMLINE_ATTRIBUTES = "SYNCHRONIZE_TABLE_AND_ZOOMLINE_ATTRIBUTES";

	public static void initDefaults(IPreferenceStore prefStore) {
		prefStore.setDefault(SYNCHRONIZE_TABLE_AND_ZOOMLINE_ATTRIBUTES, false);
	}

	/**
	 * The store is set here because init leaves it untouched.
	 */
	public TableAndZoomlinePreferencePage() {
		super(FieldEditorPreferencePage.GRID);
		this.setPreferenceStore(ScreenEditorPlugin.getDefault()
				.getPreferenceStore());
		this.setDescription(Messages.table_and_zoomline_page_name_preference_description);
	}

	public void init(IWorkbench workbench) {
	}

	/**
	 * Returns false until the user turns the checkbox on, because of the default from
	 * initDefaults.
	 */
	public static boolean areTableAndZoomlineAttributesSynchronized() {
		return PreferenceHelper.getBoolean(SYNCHRONIZE_TABLE_AND_ZOOMLINE_ATTRIBUTES);
	}

	public void createFieldEditors() {
		this.defaultPageName = new BooleanFieldEditor(
				SYNCHRONIZE_TABLE_AND_ZOOMLINE_ATTRIBUTES,
				Messages.table_and_zoomline_page_name_preference_label, this
						.getFieldEditorParent());
		this.addField(defaultPageName);
		// Always valid, since the only editor is a checkbox.
		setValid(true);
	}



}
