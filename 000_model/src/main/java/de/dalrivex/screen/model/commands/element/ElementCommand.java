package de.dalrivex.screen.model.commands.element;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ElementContainer;

import org.eclipse.emf.ecore.EObject;

/**
 * Base of the commands on an element of an element container: the element, its container (parent), the
 * index it goes to (-1: the end) and the index it had.
 */
public abstract class ElementCommand extends AbstractModelCommand {

	private Element element;
	private ElementContainer parent;
	/**
	 * -1 means the end.
	 */
	private int index = -1;
	private int oldIndex = -1;

	public Element getElement() {
		return element;
	}

	public void setElement(Element element) {
		this.element = element;
	}

	public ElementContainer getParent() {
		// Without an explicit parent, the element's own container serves if it is an element
		// container; an explicit parent wins.
		if (parent == null && element != null && element.eContainer() instanceof ElementContainer) {
			return (ElementContainer) element.eContainer();
		}
		return parent;
	}

	public void setParent(ElementContainer parent) {
		this.parent = parent;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getOldIndex() {
		return oldIndex;
	}

	public void setOldIndex(int oldIndex) {
		this.oldIndex = oldIndex;
	}

	@Override
	protected EObject getContext() {
		return getParent();
	}

	@Override
	protected boolean prepare() {
		// Also false when no parent is set and the element lies in no element container.
		return element != null && getParent() != null;
	}
}
