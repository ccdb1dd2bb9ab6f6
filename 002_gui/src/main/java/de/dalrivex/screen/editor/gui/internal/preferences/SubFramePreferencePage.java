package de.dalrivex.screen.editor.gui.internal.preferences;

import de.dalrivex.screen.editor.PreferenceHelper;
import de.dalrivex.screen.editor.gui.Activator;
import de.dalrivex.screen.editor.gui.internal.i18n.Messages;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * This class represents a preference page that is contributed to the
 * Preferences dialog. By subclassing <samp>FieldEditorPreferencePage</samp>,
 * we can use the field support built into JFace that allows us to create a page
 * that is small and knows how to save, restore and apply itself.
 * <p>
 * This page is used to modify preferences only. They are stored in the
 * preference store that belongs to the main plug-in class. That way,
 * preferences can be accessed directly via the preference store.
 */

public class SubFramePreferencePage extends FieldEditorPreferencePage
        implements IWorkbenchPreferencePage {

    protected StringFieldEditor defaultPageName;
    /**
     * The same key is used for the default, the editor and getDefaultSubScreenPageName.
     */
    public static final String DEFAULT_SUB_SCREEN_PAGE_NAME = "DEFAULT_SUB_SCREEN_PAGE_NAME";

    /**
     * Initialize the default preferences.
     */
    public static void initDefaults(IPreferenceStore store) {
        // The default comes from a localized message, so it follows the active language rather
        // than being a fixed name.
        store.setDefault(DEFAULT_SUB_SCREEN_PAGE_NAME, Messages.subframe_page_name_default);
    }

    public SubFramePreferencePage() {
        super(GRID);
        // Set the preference store for the preference page.
        setPreferenceStore(Activator.getDefault().getPreferenceStore());
        setDescription(Messages.subframe_page_name_preference_description);
    }

    @Override
    public void init(IWorkbench workbench) {
    }

    public static String getDefaultSubScreenPageName() {
        return PreferenceHelper.getStringFromPlugin(Activator.getPluginId(),
                DEFAULT_SUB_SCREEN_PAGE_NAME);
    }

    /**
     * Creates the field editors. Field editors are abstractions of the common
     * GUI blocks needed to manipulate various types of preferences. Each field
     * editor knows how to save and restore itself.
     */
    @Override
    public void createFieldEditors() {
        defaultPageName = new StringFieldEditor(DEFAULT_SUB_SCREEN_PAGE_NAME,
                Messages.subframe_page_name_preference_label, getFieldEditorParent());
        addField(defaultPageName);
        // An empty name makes this editor invalid, and the page then refuses OK and Apply until a
        // name is entered.
        defaultPageName.setEmptyStringAllowed(false);
        
        // Marks the page valid when first built; the empty-name rule takes effect when the
        // editor's value is checked.
        setValid(true);
    }
}
