package de.dalrivex.screen.model.condition;

import de.dalrivex.screen.model.core.Element;

/**
 * Conditions on grid layouts (given as the grid layout or one of its cells).
 */
public interface GridLayoutCondition {

	/**
	 * @return {@code true} if the element is a grid layout alone in a cell of an outer grid layout, into which it
	 *         can be dissolved
	 */
	boolean canRemoveGrid(Element element);

	/**
	 * The element is a grid layout or one of its cells; any other element gives false.
	 */
	boolean hasMoreThanOneRow(Element element);

	boolean hasMoreThanOneColumn(Element element);
}
