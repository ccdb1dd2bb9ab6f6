/*
 * Preference page for new pages: a default page name plus column and row counts, each stored under
 * the constants below. initDefaults seeds 4 columns and 4 rows, the static getters read current
 * values through PreferenceHelper, and createFieldEditors builds the three editors in a grid
 * layout.
 */
package de.dalrivex.screen.editor.internal.preferences;

import de.dalrivex.screen.editor.PreferenceHelper;
import de.dalrivex.screen.editor.ScreenEditorPlugin;
import de.dalrivex.screen.editor.internal.i18n.Messages;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class PagePreferencePage extends FieldEditorPreferencePage
    implements IWorkbenchPreferencePage {

  public static final String DEFAULT_PAGE_NAME = "DEFAULT_PAGE_NAME";

  public static final String AMOUNT_COLUMNS = "AMOUNT_COLUMNS";

  public static final String AMOUNT_ROWS = "AMOUNT_ROWS";



  public static void initDefaults(IPreferenceStore store) {
    store.setDefault(DEFAULT_PAGE_NAME, Messages.page_name_default);
    store.setDefault(AMOUNT_COLUMNS, 4);
    store.setDefault(AMOUNT_ROWS, 4);

  }

  public PagePreferencePage() {
    super(GRID);
    setPreferenceStore(PreferenceHelper.getPreferenceStore());
    setDescription(Messages.page_name_preference_description);
  }

  public static String getDefaultName() {
    return PreferenceHelper.getString(DEFAULT_PAGE_NAME);
  }

  public static int getAmountColumns() {
    return PreferenceHelper.getInt(AMOUNT_COLUMNS);
  }

  public static int getAmountRows() {
    return PreferenceHelper.getInt(AMOUNT_ROWS);
  }


  /**
   * Replaces the store set in the constructor with ScreenEditorPlugin's store.
   */
  @Override
  public void init(IWorkbench workbench) {
    setPreferenceStore(ScreenEditorPlugin.getDefault().getPreferenceStore());
  }

  @Override
  public void createFieldEditors() {
    StringFieldEditor defaultPageName = new StringFieldEditor(DEFAULT_PAGE_NAME,
        Messages.page_name_preference_label, getFieldEditorParent());
    addField(defaultPageName);
    // An empty name makes this editor invalid, which blocks accepting the page.
    defaultPageName.setEmptyStringAllowed(false);

    IntegerFieldEditor amountColumnsEditor = new IntegerFieldEditor(AMOUNT_COLUMNS,
        Messages.page_amount_columns_label, getFieldEditorParent());
    // Each keystroke is checked against the range 1 to 20, so typing 0 or 21 marks the editor
    // invalid at once rather than on focus loss.
    amountColumnsEditor.setValidateStrategy(IntegerFieldEditor.VALIDATE_ON_KEY_STROKE);
    amountColumnsEditor.setValidRange(1, 20);
    addField(amountColumnsEditor);

    IntegerFieldEditor amountRowsEditor = new IntegerFieldEditor(AMOUNT_ROWS,
        Messages.page_amount_rows_label, getFieldEditorParent());
    amountRowsEditor.setValidateStrategy(IntegerFieldEditor.VALIDATE_ON_KEY_STROKE);
    amountRowsEditor.setValidRange(1, 20);
    addField(amountRowsEditor);

    // Only the starting state; each editor's own check can still mark the page invalid.
    setValid(true);
  }
}
