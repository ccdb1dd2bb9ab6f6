/*
 * Detaches an element from the element that contains it and remembers that container, so callers
 * can still find where it was after removal.
 */
package de.dalrivex.screen.model.commands.element;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.core.Element;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Removes an element from the element that contains it.
 */
public class RemoveElementCommand extends AbstractModelCommand {

	private Element element;
	/**
	 * Filled by doExecute.
	 */
	private Element parent;

	public Element getElement() {
		return element;
	}

	public void setElement(Element element) {
		this.element = element;
	}

	/**
	 * @return the element that contained the removed element
	 */
	public Element getParent() {
		// Before execution the parent comes from the live container, since the field is still
		// null.
		if (parent == null && element != null && element.eContainer() instanceof Element) {
			return (Element) element.eContainer();
		}
		return parent;
	}

	@Override
	protected EObject getContext() {
		// The element's own tree up to its root is recorded, which also covers its parent.
		return element;
	}

	@Override
	protected boolean prepare() {
		// Elements held by a non-Element container are not handled.
		return element != null && element.eContainer() instanceof Element;
	}

	@Override
	protected void doExecute() {
		// Read before removal, because afterwards eContainer no longer names the parent.
		parent = (Element) element.eContainer();
		EcoreUtil.remove(element);
	}
}
