/*
 * Tells whether an element sits inside a notebook layout with two or more notebook panes. A single
 * NotebookCondition is created per tester and reused on every test to find the enclosing layout.
 */
package de.dalrivex.screen.editor.internal.handler.tester;

import de.dalrivex.screen.editor.handler.tester.AbstractElementTester;
import de.dalrivex.screen.model.condition.ConditionFactory;
import de.dalrivex.screen.model.condition.NotebookCondition;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.NotebookLayout;

public class NotebookLayoutTester extends AbstractElementTester {

	protected static final String PROPERTY_HAS_MORE_THAN_ONE_NOTEBOOK_PANE = "hasMoreThanOneNotebookPane";

	private final NotebookCondition condition;

	public NotebookLayoutTester() {
		condition = ConditionFactory.eINSTANCE.createNotebookCondition();
	}

	@Override
	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {

		Element element = instanceofElement(receiver);
		if (element == null) {
			return false;
		}

		if (PROPERTY_HAS_MORE_THAN_ONE_NOTEBOOK_PANE.equals(property)) {
			// No enclosing layout gives false; a layout with one pane gives false, and one with
			// two or more panes gives true.
			NotebookLayout notebookLayout = condition.findParentNotebookLayout(element);
			if (notebookLayout == null) {
				return false;
			}
			if (notebookLayout.getNotebookPanes().size() > 1) {
				return true;
			} else {
				return false;
			}
		}

		return false;
	}

}
