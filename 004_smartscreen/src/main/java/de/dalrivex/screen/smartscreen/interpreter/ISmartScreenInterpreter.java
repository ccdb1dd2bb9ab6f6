/*
 * Declares the queries that evaluate a SmartScreen model against a Screen. They build the initial
 * screen, collect validation messages, decide whether a command, a paste or a feature property is
 * enabled, read preference values, and list the element types allowed in header and table.
 * SmartScreenInterpreter provides one implementation of each.
 */
package de.dalrivex.screen.smartscreen.interpreter;

import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

import java.util.List;

public interface ISmartScreenInterpreter {

	public abstract Screen initScreen(SmartScreen smartScreen);

	public abstract List<String> validate(SmartScreen smartScreen, Screen screen);

	public abstract boolean isCommandActive(SmartScreen smartScreen, String commandId, Screen screen,
			Element selectedElement);

	/**
	 * Header and table types are computed for one screen and selection and returned as arrays of
	 * ConnectedElement subclasses.
	 */
	public abstract Class<? extends ConnectedElement>[] getHeaderTypes(SmartScreen smartScreen, Screen screen, Element selectedElement);

	public abstract Class<? extends ConnectedElement>[] getTableTypes(SmartScreen smartScreen, Screen screen, Element selectedElement);

	public abstract Object getPreferenceProperty(SmartScreen smartScreen, String name);

	public abstract boolean canPaste(SmartScreen smartScreen, Screen screen, Element selectedElement,
			List<Element> elementsFromClipboard);

	public abstract boolean isPropertyEnabled(SmartScreen smartScreen, String featureName, String propertyName);

}
