/*
 * Getters for a screen, its variables and its name.
 */
package de.dalrivex.screen.editor.editor;

import de.dalrivex.screen.model.schema.Variables;
import de.dalrivex.screen.model.screen.Screen;

public interface IScreenContext {

	Screen getScreen();

	Variables getVariables();

	String getScreenName();

}
