/*
 * Preference page that edits the list of languages the editor works with and picks a default
 * language. The list is stored as one comma-separated string under LANGUAGES. While the page is
 * open, edits go to the SWT list and the configuredLanguages field, and only performOk writes that
 * field back to the store. The default language is a combo field editor that JFace saves itself.
 * The static methods read the list and append to it directly in the store, independent of any page
 * instance.
 */
package de.dalrivex.screen.editor.preferences;

import de.dalrivex.screen.editor.PreferenceHelper;
import de.dalrivex.screen.editor.internal.i18n.Messages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.preference.ComboFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.dialogs.ListSelectionDialog;

public class LanguagePreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

  public static final String LANGUAGES = "LANGUAGES";
  private static final String VALUES_SEPARATOR = ",";
  /**
   * Stored form of the language list: codes separated by VALUES_SEPARATOR, each with its country
   * after an underscore when there is one.
   */
  public static final String DEFAULT_LANGUAGES = "de,en_US";
  public static final String DEFAULT_LANGUAGE = "DEFAULT_LANGUAGE";

  /**
   * Pending comma-separated list edited by the page: loaded in createContents, rebuilt after each
   * add or remove, reset by performDefaults and written to the store in performApply.
   */
  protected String configuredLanguages = "";
  protected List listOfLanguages;

  public static void initDefaults(IPreferenceStore store) {
    store.setDefault(LANGUAGES, DEFAULT_LANGUAGES);
    store.setDefault(DEFAULT_LANGUAGE, "en_US");
  }

  public LanguagePreferencePage() {
    super();
    setPreferenceStore(PreferenceHelper.getPreferenceStore());
    setDescription(Messages.prefs_languages_description);
    setTitle(Messages.prefs_languages_title);
  }

  @Override
  public void init(IWorkbench workbench) {}

  public static String[] getLanguagesAsArray() {
    String languages = getLanguages();
    // With the default "de,en_US" this yields {"de", "en_US"}; String.split drops trailing empty
    // entries.
    return languages.split(VALUES_SEPARATOR);
  }

  public static String getLanguages() {
    return PreferenceHelper.getString(LANGUAGES);
  }

  public static String getDefaultLanguage() {
    return PreferenceHelper.getString(DEFAULT_LANGUAGE);
  }

  /**
   * Appends a language to the configured languages unless it is already contained.
   */
  public static void addLanguage(String iso) {
    IPreferenceStore store = PreferenceHelper.getPreferenceStore();
    String languages = getLanguages();
    boolean contains = containsLanguage(languages, iso);
    if (contains) {
      return;
    }
    // Example: "de,en_US" plus "fr" gives "de,en_US,fr". The value is written to the store at
    // once, not through the page.
    languages = languages + "," + iso;
    store.setValue(LANGUAGES, languages);
  }

  private static boolean containsLanguage(String languages, String iso) {
    String[] langs = languages.split(",");
    for (String lang : langs) {
      // The comparison is exact and case-sensitive, so "en_us" does not match "en_US".
      if (iso.equals(lang)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Creates the field editor area followed by the editable list of languages
   * and its add and remove buttons.
   */
  @Override
  protected Control createContents(Composite parent) {
    Composite composite = new Composite(parent, SWT.NONE);
    // Two columns: the field editor area spans both, the language list fills the left column, and
    // the button group sits on the right.
    GridLayoutFactory.fillDefaults().margins(0, 0).numColumns(2).applyTo(composite);

    // FieldEditorPreferencePage calls createFieldEditors from here, so the default-language combo
    // is built before configuredLanguages is loaded below, while the field still holds its initial
    // empty string.
    Control c = super.createContents(composite);

    GridDataFactory.fillDefaults().grab(true, false).span(2, 1).applyTo(c);

    Label title = new Label(composite, SWT.NONE);
    GridDataFactory.fillDefaults().span(2, 1).applyTo(title);
    title.setText(Messages.prefs_languages_list_title);

    listOfLanguages = new List(composite, SWT.BORDER | SWT.SINGLE);
    // A height hint of 400 pixels; -1 leaves the width to the layout.
    GridDataFactory.fillDefaults().grab(true, false).hint(-1, 400).applyTo(listOfLanguages);
    String languagesFromPrefs = getPreferenceStore().getString(LANGUAGES);
    // Copying the stored value into configuredLanguages lets the add dialog leave out languages
    // already listed. The store stays untouched until OK.
    String languages = updateLanguages(languagesFromPrefs);
    initList(languages);

    Composite buttonGroup = new Composite(composite, SWT.NONE);
    RowLayout ml = new RowLayout(SWT.VERTICAL);
    buttonGroup.setLayout(ml);
    Button addButton = new Button(buttonGroup, SWT.PUSH);
    addButton.setText(Messages.prefs_languages_add_button);
    RowData rd = new RowData();
    rd.width = 100;
    addButton.setLayoutData(rd);
    addButton.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent e) {
        addIso(listOfLanguages);
      }
    });

    Button removeButton = new Button(buttonGroup, SWT.PUSH);
    removeButton.setText(Messages.prefs_languages_remove_button);
    rd = new RowData();
    rd.width = 100;
    removeButton.setLayoutData(rd);
    removeButton.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent e) {
        removeButtonIso(listOfLanguages);
      }
    });

    setValid(true);
    return composite;
  }

  private void initList(String languages) {
    // Clearing first lets performDefaults refill the same list; "de,en_US" gives two rows.
    listOfLanguages.removeAll();
    for (String lang : languages.split(",")) {
      listOfLanguages.add(lang);
    }
  }

  private String updateLanguages(String languages) {
    this.configuredLanguages = languages;
    return languages;
  }

  private String join(String delim, String[] text) {
    // An empty list gives an empty string; without this check, substring below would get an end of
    // -1 and throw.
    if (text.length == 0) {
      return "";
    }
    StringBuilder sb = new StringBuilder();
    for (String part : text) {
      sb.append(part).append(delim);
    }
    // Each part was followed by the delimiter, and cutting the last character removes exactly one
    // one-character delimiter: {"de","en_US"} becomes "de,en_US," and then "de,en_US".
    String result = sb.substring(0, sb.length() - 1);
    return result;
  }

  protected void removeButtonIso(List listOfLanguages) {
    // The confirmation comes before the selection check, so with no row selected the dialog still
    // appears and then nothing is removed.
    boolean openConfirm = MessageDialog.openConfirm(getShell(), Messages.prefs_languages_remove_title,
        Messages.prefs_languages_remove_message);
    if (openConfirm) {
      int index = listOfLanguages.getSelectionIndex();
      // nothing selected
      if (index < 0) {
        return;
      }
      listOfLanguages.remove(index);
      String[] items = listOfLanguages.getItems();
      // The pending value follows the list's current order; the store changes only on OK.
      this.configuredLanguages = join(",", items);
    }
  }

  protected void addIso(List listOfLanguages) {
    // Offers only languages that are not yet configured, in sorted order.
    java.util.List<String> isos = calcalulateIsos();
    ListSelectionDialog dlg = new ListSelectionDialog(getShell(), isos, new IsoContentProvider(),
        new LabelProvider(), Messages.prefs_languages_add_message);
    dlg.setTitle(Messages.prefs_languages_add_title);
    int open = dlg.open();
    if (open == Window.OK) {
      for (Object selected : dlg.getResult()) {
        String iso = (String) selected;
        // Chosen codes are appended to the end of the list in the dialog's result order; Cancel
        // changes nothing.
        listOfLanguages.add(iso);
      }
      String[] items = listOfLanguages.getItems();
      this.configuredLanguages = join(",", items);
    }
  }

  protected java.util.List<String> calcalulateIsos() {
    Locale[] locales = Locale.getAvailableLocales();
    java.util.List<String> isos = new ArrayList<>();
    for (Locale loc : locales) {
      // A code is the language, plus "_" and the country when one is set: a German locale for
      // Germany gives "de_DE", and one without a country gives "de". Locales that differ only in
      // script or variant produce the same string, so entries can repeat.
      String iso = loc.getLanguage();
      String country = loc.getCountry();
      if(country != null && ! country.isEmpty()) {
        iso += "_" + country;
      }
      isos.add(iso);
    }

    String[] confLangs = configuredLanguages.split(",");
    if (confLangs.length > 0) {
      java.util.List<String> confIsos = new ArrayList<>();
      Collections.addAll(confIsos, confLangs);
      // removeAll drops every occurrence, so a configured code shared by several locales
      // disappears entirely.
      isos.removeAll(confIsos);
    }

    Collections.sort(isos);
    return isos;
  }

  public class IsoContentProvider implements IStructuredContentProvider {
    @Override
    public void dispose() {
    }

    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object[] getElements(Object inputElement) {
      // The dialog's input is the list from calcalulateIsos, so the cast holds for this page's
      // use.
      java.util.List<String> isos = (java.util.List<String>) inputElement;
      return isos.toArray(new String[isos.size()]);
    }
  }

  @Override
  protected void createFieldEditors() {
    java.util.List<String> isosList = calcalulateIsos();
    // Each row uses the code as both its label and its stored value.
    String[][] isoArray = new String[isosList.size()][2];
    for (int i = 0; i < isoArray.length; i++) {
      isoArray[i][0] = isosList.get(i);
      isoArray[i][1] = isosList.get(i);
    }

    ComboFieldEditor defaultLanguageEditor = new ComboFieldEditor(DEFAULT_LANGUAGE,
        Messages.prefs_languages_source_language, isoArray, getFieldEditorParent());
    addField(defaultLanguageEditor);
    setValid(true);
  }

  @Override
  public boolean performOk() {
    // performApply writes the language list before the inherited OK handling runs.
    performApply();
    return super.performOk();
  }

  protected void performApply() {
    IPreferenceStore store = getPreferenceStore();
    // Writes the pending list first, then lets the field editors store the default language.
    store.setValue(LANGUAGES, this.configuredLanguages);
    super.performOk();
  }

  @Override
  protected void performDefaults() {
    // Re-registers the default values, then refills the list from the default string, which makes
    // configuredLanguages "de,en_US" again; super resets the combo. Nothing is saved until OK.
    initDefaults(getPreferenceStore());
    String defaultLanguages = getPreferenceStore().getDefaultString(LANGUAGES);
    initList(updateLanguages(defaultLanguages));
    super.performDefaults();
  }

}
