/*
 * Declares utility operations over the screen model: parsing screen XML, reaching a first frame or
 * first cell, building arrays of classes, and yes/no checks over element lists by container
 * status, header or table connection, and type. Implementations only supply behaviour, and each
 * method is independent of the others, so no call order is implied by the signatures.
 */
package de.dalrivex.screen.smartscreen.interpreter;

import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.core.GridLayout;
import de.dalrivex.screen.model.screen.Screen;

import java.util.List;

public interface ISmartScreenInterpreterHelper {

	Screen parse(String screenXml);

	Frame firstFrame(Screen screen);

	Cell firstCell(GridLayout gl);

	Class<?>[] emptyClasses();

	Class<?>[] allTypes();

	Class<?>[] allTypesExceptOf(Class<?>[] toRemove);

	boolean isAtLeastOneElementContainers(List<Element> elements);

	boolean areOfSameType(List<Element> elements, Object other);

	boolean hasOnlyHeaderConnectedElements(List<Element> elements);

	boolean hasOnlyHeaderConnectedElementsOrTable(List<Element> elements);

	boolean hasOnlyTableConnectedElements(List<Element> elements);

	boolean hasOnlyTableConnectedElementsSingleLevel(List<Element> elements);

	boolean isAtLeastOneElementOfType(List<Element> elements, Object other);

	boolean containsElementOfType(List<Element> elements, Object other);

	boolean containsElementOfTypes(List<Element> elements, Object[] other);

	void dumpMessage(Object msg);

}
