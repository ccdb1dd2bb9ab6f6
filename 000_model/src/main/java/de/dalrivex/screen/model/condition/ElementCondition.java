package de.dalrivex.screen.model.condition;

import de.dalrivex.screen.model.core.Element;

/**
 * Conditions on elements.
 */
public interface ElementCondition {

	/**
	 * @return {@code true} if the label's message key can be fixed to the key of the connected element's variable
	 */
	boolean canFixMessageKey(Element label, Element connectedElement);

	/**
	 * @return {@code true} if the message key of the element (or of the label of the field beside it) can be fixed
	 *         to the key of its variable
	 */
	boolean canFixMessageKey(Element element);
}
