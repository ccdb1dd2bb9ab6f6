package de.dalrivex.screen.api.xml;

import de.dalrivex.screen.model.screen.Screen;

/**
 * A screen read from (or to be written to) a screen directory, together with the directory's INDEX.
 */
public class ScreenContainer {

	private final Screen screen;

	private final ScreenIndex index;

	/**
	 * Neither part is checked for null.
	 */
	public ScreenContainer(Screen screen, ScreenIndex index) {
		this.screen = screen;
		this.index = index;
	}

	public Screen getScreen() {
		return screen;
	}

	public ScreenIndex getIndex() {
		return index;
	}
}
