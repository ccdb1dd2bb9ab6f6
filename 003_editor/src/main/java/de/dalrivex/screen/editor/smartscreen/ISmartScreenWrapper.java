package de.dalrivex.screen.editor.smartscreen;

import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

/**
 * A loaded SmartScreen together with the place it was loaded from.
 */
public interface ISmartScreenWrapper {

	/**
	 * The place the definition was found: plug-in folder or workspace.
	 */
	LocationType getLocation();

	SmartScreen getSmartScreen();

}
