/*
 * Moves an element into a target container, or reorders it within the same one, as one recorded
 * step; the source container is remembered from the time the element was set.
 */
package de.dalrivex.screen.model.commands.element;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ElementContainer;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Moves an element into a target container at an index (-1: the end), out of its present container.
 */
public class MovePageElementCommand extends AbstractModelCommand {

	private Element element;
	private ElementContainer sourceElementContainer;
	private ElementContainer targetElementContainer;
	private int targetIndex = -1;

	public Element getElement() {
		return element;
	}

	public void setElement(Element element) {
		this.element = element;
		// Captured here, not at execution, so after the move it still names the container the
		// element came from.
		this.sourceElementContainer = element != null && element.eContainer() instanceof ElementContainer
				? (ElementContainer) element.eContainer() : null;
	}

	/**
	 * @return the container the element was in before the move
	 */
	public ElementContainer getSourceElementContainer() {
		return sourceElementContainer;
	}

	public void setTargetElementContainer(ElementContainer targetElementContainer) {
		this.targetElementContainer = targetElementContainer;
	}

	public void setTargetIndex(int targetIndex) {
		this.targetIndex = targetIndex;
	}

	@Override
	protected EObject getContext() {
		return targetElementContainer;
	}

	@Override
	protected boolean prepare() {
		// The ancestor test stops an element from being moved into itself or into one of its own
		// descendants.
		return element != null && targetElementContainer != null
				&& !EcoreUtil.isAncestor(element, targetElementContainer);
	}

	@Override
	protected void doExecute() {
		// The list already holds the element, so it is moved in place rather than added.
		if (element.eContainer() == targetElementContainer) {
			int size = targetElementContainer.getElements().size();
			// Move accepts only 0 to size-1: with 4 elements, a target of -1 or 4 becomes 3 (the
			// last place), while 2 stays 2.
			int index = targetIndex < 0 || targetIndex >= size ? size - 1 : targetIndex;
			targetElementContainer.getElements().move(index, element);
			return;
		}
		int size = targetElementContainer.getElements().size();
		// Add accepts 0 to size: with 4 elements a target of 4 inserts at the end, and -1 or 5
		// appends too.
		if (targetIndex < 0 || targetIndex > size) {
			// Adding to the target's containment list takes the element out of its previous
			// container.
			targetElementContainer.getElements().add(element);
		} else {
			targetElementContainer.getElements().add(targetIndex, element);
		}
	}
}
