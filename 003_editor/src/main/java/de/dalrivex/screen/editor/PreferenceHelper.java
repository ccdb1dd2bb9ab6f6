/*
 * Reads editor settings through a two-level lookup. The typed getters first ask the smart-screen
 * interpreter for a property stored with a given SmartScreen. They fall back to the Eclipse
 * preferences service, under this plugin's id, when there is no screen or the interpreter yields
 * null. The interpreter is fetched once from EditorSmartScreenActivator when the class
 * initializes, and all of these getters share it. Colors and fonts bypass the interpreter: they
 * come from the plugin's IPreferenceStore through PreferenceConverter, which also writes their
 * defaults. A final check reports whether a separate optional bundle is available.
 */
package de.dalrivex.screen.editor;

import de.dalrivex.screen.editor.smartscreen.EditorSmartScreenActivator;
import de.dalrivex.screen.smartscreen.interpreter.ISmartScreenInterpreter;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.osgi.framework.Bundle;

public class PreferenceHelper {

                /**
                 * Resolved once, at class initialization. EditorSmartScreenActivator must
                 * therefore be able to hand out its default instance and interpreter before any
                 * method here is first called. A different interpreter set on the activator later
                 * is not seen.
                 */
                private static ISmartScreenInterpreter interpreter = EditorSmartScreenActivator.getDefault()
                                .getInterpreter();

                /**
                 * Every screen-aware getter reaches the interpreter through this accessor rather
                 * than through the field directly.
                 */
                protected static ISmartScreenInterpreter getInterpreter() {
                                return interpreter;
                }

                /**
                 * Backs only the color and font methods. The string, boolean and int getters go
                 * through Platform.getPreferencesService() instead, so the two groups read through
                 * different APIs.
                 */
                public static IPreferenceStore getPreferenceStore() {
                                return ScreenEditorPlugin.getDefault().getPreferenceStore();
                }

                //===================================STRING=========================================

                public static String getString(SmartScreen smartScreen, String preferenceKey, String defaultValue) {
                                // With no screen there is nothing to ask the interpreter, so the
                                // plugin preference or the given default is returned directly.
                                if (smartScreen == null) {
                                                return getString(preferenceKey, defaultValue);
                                }
                                ISmartScreenInterpreter interpreter = getInterpreter();
                                Object property = interpreter.getPreferenceProperty(smartScreen, preferenceKey);
                                // A null property means the screen does not override this key. For
                                // example, getString(screen, "k", "x") with no screen value and no
                                // stored preference returns "x".
                                if (property == null) {
                                                return getString(preferenceKey, defaultValue);
                                }
                                // The cast assumes the interpreter holds a String for this key.
                                // Any other type throws ClassCastException here instead of falling
                                // back.
                                return (String) property;
                }

                /**
                 * Uses the empty string as the default, so a caller cannot tell a missing value
                 * from an empty one.
                 */
                public static String getString(SmartScreen smartScreen, String preferenceKey) {
                                return getString(smartScreen, preferenceKey, "");
                }

                public static String getString(String preferenceKey, String defaultValue) {
                                // Passing null as the scope contexts makes the preferences service
                                // search its default lookup order, qualified by this plugin's id.
                                return Platform.getPreferencesService().getString(ScreenEditorPlugin.getPluginId(), preferenceKey,
                                                defaultValue, null);
                }

                /**
                 * Same lookup as getString(String, String), but under another bundle's qualifier,
                 * for settings stored under that plugin's id.
                 */
                public static String getStringFromPlugin(String plugin, String preferenceKey, String defaultValue) {
                                return Platform.getPreferencesService().getString(plugin, preferenceKey, defaultValue, null);
                }

                /**
                 * Missing keys again come back as the empty string.
                 */
                public static String getStringFromPlugin(String plugin, String preferenceKey) {
                                return getStringFromPlugin(plugin, preferenceKey, "");
                }

                public static String getString(String preferenceKey) {
                                return getString(preferenceKey, "");
                }

                //===================================BOOLEAN=========================================

                public static boolean getBoolean(SmartScreen smartScreen, String preferenceKey, boolean defaultValue) {
                                if (smartScreen == null) {
                                                return getBoolean(preferenceKey, defaultValue);
                                }
                                ISmartScreenInterpreter interpreter = getInterpreter();
                                Object property = interpreter.getPreferenceProperty(smartScreen, preferenceKey);
                                if (property == null) {
                                                return getBoolean(preferenceKey, defaultValue);
                                }
                                // The null check above keeps the unboxing from failing on null,
                                // but a non-Boolean property fails the cast.
                                return (Boolean) property;
                }

                /**
                 * Defaults to false when neither the screen nor the preferences hold the key.
                 */
                public static boolean getBoolean(SmartScreen smartScreen, String preferenceKey) {
                                return getBoolean(smartScreen, preferenceKey, false);
                }

                /**
                 * The same service lookup as the string form, returning the given default when the
                 * key is absent.
                 */
                public static boolean getBoolean(String preferenceKey, boolean defaultValue) {
                                return Platform.getPreferencesService().getBoolean(ScreenEditorPlugin.getPluginId(), preferenceKey,
                                                defaultValue, null);
                }

                public static boolean getBoolean(String preferenceKey) {
                                return getBoolean(preferenceKey, false);
                }

                //===================================INT=========================================

                public static int getInt(SmartScreen smartScreen, String preferenceKey, int defaultValue) {
                                if (smartScreen == null) {
                                                return getInt(preferenceKey, defaultValue);
                                }
                                ISmartScreenInterpreter interpreter = getInterpreter();
                                Object property = interpreter.getPreferenceProperty(smartScreen, preferenceKey);
                                if (property == null) {
                                                return getInt(preferenceKey, defaultValue);
                                }
                                // Example: an interpreter value of Integer 5 returns 5. A null
                                // value with no stored preference, through the two-argument form,
                                // returns 0.
                                return (Integer) property;
                }

                public static int getInt(SmartScreen smartScreen, String preferenceKey) {
                                return getInt(smartScreen, preferenceKey, 0);
                }

                /**
                 * The default applies when the key is absent from every scope searched.
                 */
                public static int getInt(String preferenceKey, int defaultValue) {
                                return Platform.getPreferencesService().getInt(ScreenEditorPlugin.getPluginId(), preferenceKey,
                                                defaultValue, null);
                }

                public static int getInt(String preferenceKey) {
                                return getInt(preferenceKey, 0);
                }

                //===================================RGB========================================

                /**
                 * Provides the RGB value from the Eclipse preference store
                 *
                 * @param preferenceKey
                 *                a preference key
                 * @return the corresponding rgb value
                 * @see PreferenceConverter#getColor(IPreferenceStore, String)
                 */
                public static RGB getColor(String preferenceKey) {
                                // Takes no SmartScreen, unlike the typed getters, so screen-level
                                // overrides never apply to colors.
                                return PreferenceConverter.getColor(getPreferenceStore(), preferenceKey);
                }

                /**
                 * Sets the default value for the given preference key.
                 *
                 * @param store
                 *                the {@link IPreferenceStore} where the value is stored
                 * @param preferenceKey
                 *                a preference key
                 * @param rgb
                 *                the rgb value to store
                 * @see PreferenceConverter#setDefault(IPreferenceStore, String, RGB)
                 */
                public static void setDefaultColor(IPreferenceStore store, String preferenceKey, RGB rgb) {
                                // Writes into whichever store is passed in, which need not be the
                                // store that getColor reads.
                                PreferenceConverter.setDefault(store, preferenceKey, rgb);
                }

                //===================================FONT========================================

                /**
                 * Provides the font data from the Eclipse preference store
                 *
                 * @param preferenceKey
                 *                a preference key
                 * @return the corresponding font data
                 * @see PreferenceConverter#getFontData(IPreferenceStore, String)
                 */
                public static FontData getFontData(String preferenceKey) {
                                // Reads from the same plugin store as getColor, again without
                                // screen overrides.
                                return PreferenceConverter.getFontData(getPreferenceStore(), preferenceKey);
                }

                /**
                 * Sets the default value for the given preference key.
                 *
                 * @param store
                 *                the {@link IPreferenceStore} where the value is stored
                 * @param preferenceKey
                 *                a preference key
                 * @param font
                 *                the font data to store
                 * @see PreferenceConverter#setDefault(IPreferenceStore, String, FontData)
                 */
                public static void setDefaultFontData(IPreferenceStore store, String preferenceKey, FontData font) {
                                // As with setDefaultColor, the caller chooses the target store.
                                // getFontData reads only from getPreferenceStore().
                                PreferenceConverter.setDefault(store, preferenceKey, font);
                }

                /**
                 * @return true, if the web client edition features are enabled
                 */
                public static boolean isWebClientFeaturesEnabled() {
                                // Only the presence of the bundle is checked, not whether it is
                                // started. Platform.getBundle returns null when no matching bundle
                                // is available.
                                Bundle bundle = Platform.getBundle("de.dalrivex.edev.screeneditor.advanced");
                                if (bundle != null) {
                                                return true;
                                }
                                return false;
                }
}
