/*
 * Deletes an element from a container that must be given explicitly; the removal is recorded for
 * undo.
 */
package de.dalrivex.screen.model.commands.element;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ElementContainer;

import org.eclipse.emf.ecore.EObject;

/**
 * Deletes an element from its container (the delete action of the editor).
 */
public class DeleteContainerElementCommand extends AbstractModelCommand {

	private Element element;
	private ElementContainer parent;

	public Element getElement() {
		return element;
	}

	public void setElement(Element element) {
		this.element = element;
	}

	public ElementContainer getParent() {
		return parent;
	}

	public void setParent(ElementContainer parent) {
		this.parent = parent;
	}

	@Override
	protected EObject getContext() {
		// The parent's tree is recorded, so undo puts the element back at its old position in the
		// list.
		return parent;
	}

	@Override
	protected boolean prepare() {
		// Unlike ElementCommand, the parent is not derived from the element; it must be set and
		// must hold the element.
		return parent != null && element != null && parent.getElements().contains(element);
	}

	@Override
	protected void doExecute() {
		parent.getElements().remove(element);
	}
}
