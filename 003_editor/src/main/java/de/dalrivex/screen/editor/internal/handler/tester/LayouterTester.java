/*
 * Answers two boolean property tests about an element's place in the model tree, both judged from
 * its direct container via eContainer. The receiver must resolve to an Element through
 * instanceofElement, otherwise every property is false, and unknown property names are false too.
 */
package de.dalrivex.screen.editor.internal.handler.tester;

import de.dalrivex.screen.editor.handler.tester.AbstractElementTester;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ElementContainer;
import de.dalrivex.screen.model.core.Layouter;
import de.dalrivex.screen.model.core.NotebookPane;
import de.dalrivex.screen.model.core.SplitPane;

import org.eclipse.emf.ecore.EObject;

public class LayouterTester extends AbstractElementTester {

	protected static final String PROPERTY_PARENT_IS_LAYOUTER = "parentIsLayouter";
	protected static final String PROPERTY_CAN_SURROUND_ELEMENT_WITH_GRID_LAYOUT =
			"canSurroundElementWithGridLayout";

	public LayouterTester() {
		super();
	}

	@Override
	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {

		Element element = instanceofElement(receiver);
		if (element == null) {
			return false;
		}

		if (PROPERTY_CAN_SURROUND_ELEMENT_WITH_GRID_LAYOUT.equals(property)) {
			return canSurroundElementWithGridLayout(element);
		}

		if (PROPERTY_PARENT_IS_LAYOUTER.equals(property)) {
			// True when the direct container is a Layouter; a null container gives false because
			// instanceof fails on null.
			return element.eContainer() instanceof Layouter;
		}

		return false;
	}

	private boolean parentIsElementContainer(Element element) {
		EObject parent = element.eContainer();
		return isElementContainer(parent);
	}

	private boolean isElementContainer(EObject element) {
		return element instanceof ElementContainer;
	}

	/**
	 * True only when the direct container is a Cell, SplitPane or NotebookPane holding exactly
	 * this one element; for example a Cell with one child passes, but a SplitPane with two
	 * children fails.
	 */
	private boolean canSurroundElementWithGridLayout(Element element) {
		if (element == null) {
			return false;
		}
		if (!parentIsElementContainer(element)) {
			return false;
		}
		ElementContainer ec = (ElementContainer) element.eContainer();
		if (ec.getElements() == null) {
			return false;
		}
		if (ec.getElements().size() != 1) {
			return false;
		}
		if (!(ec instanceof Cell || ec instanceof SplitPane || ec instanceof NotebookPane)) {
			return false;
		}
		return true;
	}

}
