/*
 * Preference page for three editor settings: whether message keys are converted, which tab an
 * editor shows first, and whether a default connection is used. initDefaults seeds the store, and
 * the field editors read and write the store that init assigns. The static getters read the same
 * keys through PreferenceHelper, so other code sees a value once the page has stored it.
 */
package de.dalrivex.screen.editor.preferences;

import de.dalrivex.screen.editor.PreferenceHelper;
import de.dalrivex.screen.editor.internal.i18n.Messages;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.ComboFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class IntroPreferencePage extends FieldEditorPreferencePage
    implements
      IWorkbenchPreferencePage {

  // The preference ids of this page
  public static final String CONVERT_MESSAGE_KEYS = "CONVERT_MESSAGE_KEYS";
  public static final String DEFAULT_INITIAL_TAB = "DEFAULT_INITIAL_TAB";
  public static final String USE_DEFAULT_CONNECTION = "USE_DEFAULT_CONNECTION";

  /**
   * Values stored under DEFAULT_INITIAL_TAB; the combo below shows translated names but saves
   * these strings.
   */
  public static final String TAB_GENERAL = "GENERAL";
  public static final String TAB_MAIN_SCREEN = "MAIN_SCREEN";
  public static final String TAB_MENU = "MENU";

  public IntroPreferencePage() {
    // GRID layout places each field editor's label and control in the columns of one grid.
    super(FieldEditorPreferencePage.GRID);
  }

  @Override
  public void init(IWorkbench workbench) {
    // The field editors load and save through this store, and the static getters below read the
    // same one.
    setPreferenceStore(PreferenceHelper.getPreferenceStore());
  }

  public static void initDefaults(IPreferenceStore store) {
    store.setDefault(CONVERT_MESSAGE_KEYS, false);
    // Until the user picks a tab, getInitialDefaultTab returns "MAIN_SCREEN".
    store.setDefault(DEFAULT_INITIAL_TAB, TAB_MAIN_SCREEN);
    store.setDefault(USE_DEFAULT_CONNECTION, false);
  }

  @Override
  public void createFieldEditors() {

    // Message Keys will be converted, for example after paste a Screen or a part of it
    BooleanFieldEditor convertMessageKeysAfterPaste = new BooleanFieldEditor(CONVERT_MESSAGE_KEYS,
        Messages.preference_convert_message_keys_question, getFieldEditorParent());
    addField(convertMessageKeysAfterPaste);

    // Each row is a pair of display label and stored value, the order ComboFieldEditor expects.
    String[][] tabArray = {
        { Messages.preference_select_first_tab_general, TAB_GENERAL },
        { Messages.preference_select_first_tab_main_screen, TAB_MAIN_SCREEN },
        { Messages.preference_select_first_tab_menu, TAB_MENU } };

    // choose Tab shown at first.
    ComboFieldEditor defaultTabEditor = new ComboFieldEditor(DEFAULT_INITIAL_TAB,
        Messages.preference_select_first_tab, tabArray, getFieldEditorParent());
    addField(defaultTabEditor);

    BooleanFieldEditor useDefaultConnection = new BooleanFieldEditor(USE_DEFAULT_CONNECTION,
        Messages.preference_use_default_connection, getFieldEditorParent());
    // The tooltip goes on the editor's label control, fetched with the same parent the editor was
    // created with.
    useDefaultConnection.getDescriptionControl(getFieldEditorParent())
        .setToolTipText(Messages.preference_use_default_connection_tooltip);
    addField(useDefaultConnection);
  }

  public static boolean shouldConvertMessageKeys() {
    return PreferenceHelper.getBoolean(CONVERT_MESSAGE_KEYS);
  }
  /**
   * Returns one of the TAB_ constants when the value was set by this page or comes from its
   * default.
   */
  public static String getInitialDefaultTab() {
    return PreferenceHelper.getString(DEFAULT_INITIAL_TAB);
  }
  public static boolean shouldUseDefaultConnection() {
    return PreferenceHelper.getBoolean(USE_DEFAULT_CONNECTION);
  }

}
