package de.dalrivex.screen.editor.gui.internal.preferences;

import de.dalrivex.screen.editor.IconsAndFonts;
import de.dalrivex.screen.editor.PreferenceHelper;
import de.dalrivex.screen.editor.gui.Activator;
import de.dalrivex.screen.editor.gui.internal.i18n.Messages;
import de.dalrivex.screen.editor.preferences.PreferencesHelper;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.FontFieldEditor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * This class represents a preference page that is contributed to the
 * Preferences dialog. By subclassing <samp>FieldEditorPreferencePage</samp>, we
 * can use the field support built into JFace that allows us to create a page
 * that is small and knows how to save, restore and apply itself.
 * <p>
 * This page is used to modify preferences only. They are stored in the preference store that belongs to the main plug-in
 * class. That way, preferences can be accessed directly via the preference store.
 */

public class FontPreferencePage extends FieldEditorPreferencePage
		implements IWorkbenchPreferencePage {

	protected FontFieldEditor subFrameButtonFontName;
	protected FontFieldEditor grouplineFontName;

	public final static String SUB_FRAME_BUTTON_FONT_NAME = "SUB_FRAME_BUTTON_FONT_NAME"; //$NON-NLS-1$
	public final static String GROUPLINE_FONT_NAME = "GROUPLINE_FONT_NAME"; //$NON-NLS-1$

	/**
	 * Sets the defaults for both font keys in the given store. Both start as the same 8-point
	 * normal font. PreferenceInitializer calls this.
	 */
	public static void initDefaults(IPreferenceStore store) {
		FontData defaultButtonFont = new FontData("Microsoft Sans Serif", 8, SWT.NORMAL); //$NON-NLS-1$
		PreferenceHelper.setDefaultFontData(store, SUB_FRAME_BUTTON_FONT_NAME, defaultButtonFont);

		FontData defaultGrouplineFont = new FontData("Microsoft Sans Serif", 8, SWT.NORMAL); //$NON-NLS-1$
		PreferenceHelper.setDefaultFontData(store, GROUPLINE_FONT_NAME, defaultGrouplineFont);
	}

	public FontPreferencePage() {
		super(GRID);
		// Binds the page to the plug-in store, the same store the static font getters below read
		// from.
		setPreferenceStore(getActivatorPreferenceStore());
		setDescription(Messages.font_prefs_message);
	}

	@Override
	public void init(IWorkbench w) {
	}

	@Override
	public void createFieldEditors() {
		subFrameButtonFontName = new FontFieldEditor(SUB_FRAME_BUTTON_FONT_NAME,
				Messages.font_prefs_subframe_button_font_name, Messages.font_prefs_preview_text,
				getFieldEditorParent());
		addField(subFrameButtonFontName);
		grouplineFontName = new FontFieldEditor(GROUPLINE_FONT_NAME,
				Messages.font_prefs_groupline_pane_font_name, Messages.font_prefs_preview_text,
				getFieldEditorParent());
		addField(grouplineFontName);
		// Marks the page valid right away, so OK and Apply are enabled from the start.
		setValid(true);
	}

	public static IPreferenceStore getActivatorPreferenceStore() {
		return Activator.getDefault().getPreferenceStore();
	}

	/**
	 * Looks the font up in IconsAndFonts by its preference key. performOk registers it again after
	 * every change.
	 */
	public static Font getSubFrameButtonFont() {
		return IconsAndFonts.getFont(SUB_FRAME_BUTTON_FONT_NAME, getActivatorPreferenceStore());
	}

	public static Font getGrouplineFont() {
		return IconsAndFonts.getFont(GROUPLINE_FONT_NAME, getActivatorPreferenceStore());
	}

	@Override
	public boolean performOk() {
		// Stores the editor values first, so the font data read below reflects what was just
		// saved.
		boolean ok = super.performOk();

		FontData fd = PreferenceHelper.getFontData(SUB_FRAME_BUTTON_FONT_NAME);
		// Registers the font again under the same key, so later getFont calls return the new font.
		IconsAndFonts.registerFont(SUB_FRAME_BUTTON_FONT_NAME, fd);

		fd = PreferenceHelper.getFontData(GROUPLINE_FONT_NAME);
		IconsAndFonts.registerFont(GROUPLINE_FONT_NAME, fd);

		// Runs only after both fonts are registered, so the layout update sees both new values.
		PreferencesHelper.updateLayout();

		// Returns the result of super unchanged. The fonts are registered again even when it is
		// false.
		return ok;
	}
}
