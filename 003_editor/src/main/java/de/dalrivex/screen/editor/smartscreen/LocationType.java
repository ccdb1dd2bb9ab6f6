package de.dalrivex.screen.editor.smartscreen;

/**
 * Where a SmartScreen definition was found.
 */
public enum LocationType {

	/** shipped inside a plug-in */
	INTERNAL,

	/** a file of the workspace */
	FILESYSTEM;

}
