/*
 * Preference page with one text field for the default text of message entries, stored under
 * DEFAULT_TEXT; initDefaults seeds it from Messages and getDefaultText reads the current value
 * through PreferenceHelper.
 */
package de.dalrivex.screen.editor.internal.preferences;

import de.dalrivex.screen.editor.PreferenceHelper;
import de.dalrivex.screen.editor.ScreenEditorPlugin;
import de.dalrivex.screen.editor.internal.i18n.Messages;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class MessageEntryPreferencePage extends FieldEditorPreferencePage
    implements IWorkbenchPreferencePage {

  public static final String DEFAULT_TEXT = "DEFAULT_TEXT";

  public static void initDefaults(IPreferenceStore store) {
    store.setDefault(DEFAULT_TEXT, Messages.property_section_messageentry_default_text);
  }

  /**
   * Gives the page a store at construction; init then sets it again from ScreenEditorPlugin's
   * store.
   */
  public MessageEntryPreferencePage() {
    super(GRID);
    setPreferenceStore(PreferenceHelper.getPreferenceStore());
    setDescription(Messages.property_section_messageentry_preference_description);
  }
  public static String getDefaultText() {
    return PreferenceHelper.getString(DEFAULT_TEXT);
  }
  @Override
  public void init(IWorkbench workbench) {
    setPreferenceStore(ScreenEditorPlugin.getDefault().getPreferenceStore());
  }

  @Override
  public void createFieldEditors() {
    StringFieldEditor defaultPageName = new StringFieldEditor(DEFAULT_TEXT,
        Messages.property_section_messageentry_preference_label, getFieldEditorParent());
    addField(defaultPageName);

    // With empty strings disallowed, the editor turns invalid when cleared, which keeps the page
    // from being accepted; setValid(true) only sets the starting state.
    defaultPageName.setEmptyStringAllowed(false);
    setValid(true);
  }
}
