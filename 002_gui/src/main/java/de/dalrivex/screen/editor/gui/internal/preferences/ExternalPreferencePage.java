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
 * <p/>
 * This page is used to modify preferences only. They are stored in the
 * preference store that belongs to the main plug-in class. That way,
 * preferences can be accessed directly via the preference store.
 */

public class ExternalPreferencePage extends FieldEditorPreferencePage
        implements IWorkbenchPreferencePage {
    protected StringFieldEditor userHomeEditor;
    /**
     * One key ties together the default, the field editor and getUserHome. Renaming it leaves
     * values stored under the old key unread.
     */
    public static final String USER_HOME = "USER_HOME";

    /**
     * Initialize the default preferences.
     */
    public static void initDefaults(IPreferenceStore store) {
        String userHome = System.getProperty("user.home"); //$NON-NLS-1$
        // The environment is consulted only when the system property is missing or empty. If that
        // lookup also finds nothing, the default becomes null.
        if (userHome == null || userHome.isEmpty()) {
            userHome = System.getenv("user.home"); //$NON-NLS-1$
        }
        store.setDefault(USER_HOME, userHome);
    }

    public static String getUserHome() {
        // Reads by plug-in id and key, so no instance of this page is needed.
        return PreferenceHelper.getStringFromPlugin(Activator.getPluginId(), USER_HOME);
    }

    public ExternalPreferencePage() {
        // GRID lays out each field editor's label and text field in columns.
        super(GRID);
        // Set the preference store for the preference page.
        setPreferenceStore(Activator.getDefault().getPreferenceStore());
        setDescription(Messages.external_preferences);
    }

    /**
     * Creates the field editors. Field editors are abstractions of the common
     * GUI blocks needed to manipulate various types of preferences. Each field
     * editor knows how to save and restore itself.
     */
    @Override
    public void createFieldEditors() {
        userHomeEditor = new StringFieldEditor(USER_HOME, Messages.external_preferences_user_home,
                getFieldEditorParent());
        addField(userHomeEditor);
        setValid(true);
    }

    @Override
    public void init(IWorkbench workbench) {
    }
}
