/*
 * Turns a VartabEntry into a Column or an Element for a given screen (the latter also with a
 * SmartScreen), checks an entry's type, and lists the connected elements of a screen that match a
 * name.
 */
package de.dalrivex.screen.editor.editor;

import de.dalrivex.screen.model.core.Column;
import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.schema.VartabEntry;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

import java.util.List;

public interface IVariablesContext {

	Column convertToColumn(VartabEntry entry, Screen screencontext);

	Element convert(VartabEntry entry, Screen screencontext, SmartScreen smart);

	Element checkType(VartabEntry entry);

	List<ConnectedElement> findConnectedElements(String name, Screen screen);

}
