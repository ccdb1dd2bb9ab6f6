/*
 * Base for paste testers that keeps the element list of the copy context last passed to
 * setElements and offers a check that listed elements match a given instance.
 */
package de.dalrivex.screen.editor.handler.tester;

import de.dalrivex.screen.editor.commands.ICopyContext;
import de.dalrivex.screen.model.core.Element;

import java.util.List;

public abstract class AbstractPasteTester implements IPasteTester {

	private List<Element> elements;
	
	@Override
	public void setElements(ICopyContext copyContext) {
		this.elements = copyContext.getElements();
	}
	
	protected List<Element> getElements() {
		return elements;
	}
	
	protected boolean areOfSameType(List<Element> elements, Object subTypeInstance) {
		if (elements == null) {
			return false;
		}
		if (elements.size() == 0) {
			return false;
		}
		boolean allSame = true;
		for (Element element : elements) {
			// The instance must belong to each element's runtime class, so a subclass instance
			// matches superclass elements but not the reverse; a null instance, null list or empty
			// list gives false.
			if (!element.getClass().isInstance(subTypeInstance)) {
				allSame = false; 
			}
		}
		return allSame;
	}

}
