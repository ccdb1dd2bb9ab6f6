/*
 * Seeds default preference values: initializeDefaultPreferences fetches the shared store once and
 * has each preference page write its own defaults into it.
 */
package de.dalrivex.screen.editor.internal.preferences;

import de.dalrivex.screen.editor.PreferenceHelper;
import de.dalrivex.screen.editor.preferences.ContainerPresentationPreferencePage;
import de.dalrivex.screen.editor.preferences.IntroPreferencePage;
import de.dalrivex.screen.editor.preferences.LanguagePreferencePage;
import de.dalrivex.screen.editor.preferences.VartabEntryPreferencePage;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Class used to initialize default preference values.
 */
public class PreferenceInitializer extends AbstractPreferenceInitializer {

  @Override
  public void initializeDefaultPreferences() {
    // Every page gets this same store, so all defaults land in one place; setDefault writes only
    // defaults, so values a user has already stored still take precedence.
    IPreferenceStore store = PreferenceHelper.getPreferenceStore();
    ContainerPresentationPreferencePage.initDefaults(store);
    FontPreferencePage.initDefaults(store);
    VartabEntryPreferencePage.initDefaults(store);
    LanguagePreferencePage.initDefaults(store);
    GridPreferencePage.initDefaults(store);
    VisualizationPreferencePage.initDefaults(store);
    PagePreferencePage.initDefaults(store);
    IntroPreferencePage.initDefaults(store);
    MessageEntryPreferencePage.initDefaults(store);
    SaveActionsPreferencePage.initDefaults(store);
    FixMessagesPreferencePage.initDefaults(store);
    TableAndZoomlinePreferencePage.initDefaults(store);
  }
}
