/*
 * Lets the user pick fonts for six kinds of screen elements, each stored as font data under its
 * own key. initDefaults seeds all six keys with the same family at 8 points, normal style, and
 * createFieldEditors adds one font editor per key. On OK, performOk first lets the base class
 * save. It then reads each key back, re-registers the font with IconsAndFonts and updates the
 * layout. The static getters look fonts up in IconsAndFonts by those same keys, so they return the
 * new fonts after OK.
 */
package de.dalrivex.screen.editor.internal.preferences;

import de.dalrivex.screen.editor.IconsAndFonts;
import de.dalrivex.screen.editor.PreferenceHelper;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.editor.preferences.PreferencesHelper;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.FontFieldEditor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class FontPreferencePage extends FieldEditorPreferencePage implements
		IWorkbenchPreferencePage {

	/**
	 * These editor fields are set only in createFieldEditors and stay null until the page's
	 * controls are built.
	 */
	protected FontFieldEditor labelFontName;
	protected FontFieldEditor gridFontName;
	protected FontFieldEditor buttonFontName;
	protected FontFieldEditor checkboxFontName;
	protected FontFieldEditor notebookPaneFontName;
	protected FontFieldEditor columnFontName;
	/**
	 * Each key names both the preference entry and the IconsAndFonts registration; the getters and
	 * performOk depend on the two staying identical.
	 */
	public static final String LABEL_FONT_NAME = "LABEL_FONT_NAME"; //$NON-NLS-1$
	public static final String GRID_FONT_NAME = "GRID_FONT_NAME"; //$NON-NLS-1$
	public static final String BUTTON_FONT_NAME = "BUTTON_FONT_NAME"; //$NON-NLS-1$
	public static final String CHECKBOX_FONT_NAME = "CHECKBOX_FONT_NAME"; //$NON-NLS-1$
	public static final String NOTEBOOK_PANE_FONT_NAME = "NOTEBOOK_PANE_FONT_NAME"; //$NON-NLS-1$
	public static final String COLUMN_FONT_NAME = "COLUMN_FONT_NAME"; //$NON-NLS-1$

	/**
	 * All six defaults are the same family, size and style; each key gets its own FontData
	 * instance.
	 */
	public static void initDefaults(IPreferenceStore store) {
		// initialize defaults
		FontData labelFontData = new FontData("Microsoft Sans Serif", 8, SWT.NORMAL); //$NON-NLS-1$
		PreferenceHelper.setDefaultFontData(store, LABEL_FONT_NAME,
				labelFontData);
		FontData gridFontData = new FontData("Microsoft Sans Serif", 8, SWT.NORMAL); //$NON-NLS-1$
		PreferenceHelper
				.setDefaultFontData(store, GRID_FONT_NAME, gridFontData);
		FontData buttonFontData = new FontData("Microsoft Sans Serif", 8, SWT.NORMAL); //$NON-NLS-1$
		PreferenceHelper
				.setDefaultFontData(store, BUTTON_FONT_NAME, buttonFontData);
		FontData checkboxFontData = new FontData("Microsoft Sans Serif", 8, SWT.NORMAL); //$NON-NLS-1$
		PreferenceHelper.setDefaultFontData(store, CHECKBOX_FONT_NAME,
				checkboxFontData);
		FontData notebookPaneFontData = new FontData("Microsoft Sans Serif", 8, SWT.NORMAL); //$NON-NLS-1$
		PreferenceHelper.setDefaultFontData(store, NOTEBOOK_PANE_FONT_NAME,
				notebookPaneFontData);
		FontData columnFontData = new FontData("Microsoft Sans Serif", 8, SWT.NORMAL); //$NON-NLS-1$
		PreferenceHelper.setDefaultFontData(store, COLUMN_FONT_NAME,
				columnFontData);
	}

	/**
	 * GRID style lets the base class adjust the column count so each font editor's label, preview
	 * and button line up.
	 */
	public FontPreferencePage() {
		super(FieldEditorPreferencePage.GRID);
		setPreferenceStore(PreferenceHelper.getPreferenceStore());
		setDescription(Messages.font_prefs_message);
	}

	public void init(IWorkbench w) {
	}

	/**
	 * All six editors share the preview text and the same parent, so they appear in the order they
	 * are added here.
	 */
	public void createFieldEditors() {
		labelFontName = new FontFieldEditor(LABEL_FONT_NAME,
				Messages.font_prefs_label_font_name,
				Messages.font_prefs_preview_text, getFieldEditorParent());
		addField(labelFontName);

		gridFontName = new FontFieldEditor(GRID_FONT_NAME,
				Messages.font_prefs_grid_font_name,
				Messages.font_prefs_preview_text, getFieldEditorParent());
		addField(gridFontName);

		buttonFontName = new FontFieldEditor(BUTTON_FONT_NAME,
				Messages.font_prefs_button_font_name,
				Messages.font_prefs_preview_text, getFieldEditorParent());
		addField(buttonFontName);

		checkboxFontName = new FontFieldEditor(CHECKBOX_FONT_NAME,
				Messages.font_prefs_checkbox_font_name,
				Messages.font_prefs_preview_text, getFieldEditorParent());
		addField(checkboxFontName);

		notebookPaneFontName = new FontFieldEditor(NOTEBOOK_PANE_FONT_NAME,
				Messages.font_prefs_notebook_pane_font_name,
				Messages.font_prefs_preview_text, getFieldEditorParent());
		addField(notebookPaneFontName);

		columnFontName = new FontFieldEditor(COLUMN_FONT_NAME,
				Messages.font_prefs_column_pane_font_name,
				Messages.font_prefs_preview_text, getFieldEditorParent());
		addField(columnFontName);

		setValid(true);
	}

	/**
	 * Returns the font currently registered under the key; edits in the dialog show up here only
	 * after performOk re-registers them.
	 */
	public static Font getLabelFont() {
		return IconsAndFonts.getFont(LABEL_FONT_NAME);
	}

	public static Font getGridFont() {
		return IconsAndFonts.getFont(GRID_FONT_NAME);
	}

	public static Font getButtonFont() {
		return IconsAndFonts.getFont(BUTTON_FONT_NAME);
	}

	public static Font getCheckboxFont() {
		return IconsAndFonts.getFont(CHECKBOX_FONT_NAME);
	}

	public static Font getNotebookPaneFont() {
		return IconsAndFonts.getFont(NOTEBOOK_PANE_FONT_NAME);
	}

	public static Font getColumnFont() {
		return IconsAndFonts.getFont(COLUMN_FONT_NAME);
	}

	@Override
	public boolean performOk() {
		// apply changed preferences
		boolean ok;
		// The base class writes the editors' values to the store first; reading them back below
		// before this call would register the previous fonts.
		ok = super.performOk();

		// Reads the just-saved font data and replaces the registration under the same key; the
		// same step repeats for each of the six keys.
		FontData fd = PreferenceHelper.getFontData(FontPreferencePage.LABEL_FONT_NAME);
		IconsAndFonts.registerFont(FontPreferencePage.LABEL_FONT_NAME, fd);

		fd = PreferenceHelper.getFontData(FontPreferencePage.GRID_FONT_NAME);
		IconsAndFonts.registerFont(FontPreferencePage.GRID_FONT_NAME, fd);

		fd = PreferenceHelper.getFontData(FontPreferencePage.BUTTON_FONT_NAME);
		IconsAndFonts.registerFont(FontPreferencePage.BUTTON_FONT_NAME, fd);

		fd = PreferenceHelper.getFontData(FontPreferencePage.CHECKBOX_FONT_NAME);
		IconsAndFonts.registerFont(FontPreferencePage.CHECKBOX_FONT_NAME, fd);

		fd = PreferenceHelper.getFontData(FontPreferencePage.NOTEBOOK_PANE_FONT_NAME);
		IconsAndFonts.registerFont(
				FontPreferencePage.NOTEBOOK_PANE_FONT_NAME, fd);

		fd = PreferenceHelper.getFontData(FontPreferencePage.COLUMN_FONT_NAME);
		IconsAndFonts.registerFont(FontPreferencePage.COLUMN_FONT_NAME, fd);

		// Runs only after all six fonts are re-registered, so the layout update works with the new
		// fonts.
		PreferencesHelper.updateLayout();
		// Returns the base class's result; the fonts above are re-registered whatever that result
		// is.
		return ok;
	}
}
