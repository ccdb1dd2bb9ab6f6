package de.dalrivex.screen.editor.preferences;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editor.ScreenEditorAccesses;

/**
 * Helper funktionality for assisting the behavior of the preference pages
 * 
 */
public class PreferencesHelper {
  /**
   * Update the view of the open editors with possibly new layout
   * settings.
   */
  public static void updateLayout() {
  	// Editors are looked up at call time; only those implementing IPresentationChangedListener are
  	// told to redraw.
  	IScreenEditorAccess[] editors = ScreenEditorAccesses.findEditors();
  	for (IScreenEditorAccess editor : editors) {
    	if(editor instanceof IPresentationChangedListener) {
    		((IPresentationChangedListener) editor).presentationChanged();
    	}		
    }
  }
}
