package de.dalrivex.screen.model.condition;

import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.NotebookLayout;

/**
 * Conditions on notebook layouts.
 */
public interface NotebookCondition {

	/**
	 * @return the element if it is a notebook layout, else the nearest notebook layout containing it, or
	 *         {@code null}
	 */
	NotebookLayout findParentNotebookLayout(Element element);
}
