/*
 * Fills the plug-in preference store with defaults by passing it in turn to the initDefaults
 * method of three preference pages.
 */
package de.dalrivex.screen.editor.gui.internal.preferences;

import de.dalrivex.screen.editor.gui.Activator;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

public class PreferenceInitializer extends AbstractPreferenceInitializer {

	@Override
	public void initializeDefaultPreferences() {
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		ExternalPreferencePage.initDefaults(store);
		SubFramePreferencePage.initDefaults(store);
		FontPreferencePage.initDefaults(store);
	}
}
