/*
 * Answers whether a named object on a screen is enabled by asking the smart-screen interpreter,
 * which is fetched once from EditorSmartScreenActivator when the class initializes.
 */
package de.dalrivex.screen.editor;

import de.dalrivex.screen.editor.smartscreen.EditorSmartScreenActivator;
import de.dalrivex.screen.smartscreen.interpreter.ISmartScreenInterpreter;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

public class PropertyHelper {

                private static ISmartScreenInterpreter interpreter = EditorSmartScreenActivator.getDefault()
                                .getInterpreter();

                protected static ISmartScreenInterpreter getInterpreter() {
                                return interpreter;
                }

                //===================================Properties=========================================

                public static boolean isEnabled(SmartScreen smartScreen, String objectID, String objectName) {
                                // With no screen there is nothing to consult, so every object
                                // counts as disabled. There is no preference fallback here, unlike
                                // in PreferenceHelper.
                                if (smartScreen == null) {
                                                return false;
                                }
                                ISmartScreenInterpreter interpreter = getInterpreter();
                                return interpreter.isPropertyEnabled(smartScreen, objectID, objectName);
                }
}
