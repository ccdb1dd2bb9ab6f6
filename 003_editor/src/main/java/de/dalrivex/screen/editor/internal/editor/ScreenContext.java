/*
 * Wraps one Screen handed in at construction and exposes it, its variables and a display name
 * built from its id's name and priority.
 */
package de.dalrivex.screen.editor.internal.editor;

import de.dalrivex.screen.editor.editor.IScreenContext;
import de.dalrivex.screen.model.schema.Variables;
import de.dalrivex.screen.model.screen.Screen;

/**
 * A context for the screen.
 */
public class ScreenContext implements IScreenContext {

	private Screen screen;

	public ScreenContext(Screen screen) {
		this.screen = screen;
	}

	@Override
	public Screen getScreen() {
		return this.screen;
	}

	@Override
	public Variables getVariables() {

		return getScreen().getVariables();
	}

	/**
	 * Builds "name [priority]": an id with name Main and priority 1 gives "Main [1]", and a screen
	 * without an id gives " []".
	 */
	@Override
	public String getScreenName() {
		Screen screen = getScreen();

		String name = "";
		String priority = "";

		if (getScreen().getId() != null) {
			name = screen.getId().getName();
		}
		if (getScreen().getId() != null) {
			priority = screen.getId().getPriority();
		}

		name += " [" + priority + "]";
		return name;
	}

}
