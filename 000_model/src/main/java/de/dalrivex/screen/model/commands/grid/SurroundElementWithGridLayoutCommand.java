package de.dalrivex.screen.model.commands.grid;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.commands.utils.GridUtil;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ElementContainer;
import de.dalrivex.screen.model.core.GridLayout;

import org.eclipse.emf.ecore.EObject;

/**
 * Surrounds an element with a new grid layout of one cell: the grid layout takes the element's place in its
 * container and the element goes into the cell.
 */
public class SurroundElementWithGridLayoutCommand extends AbstractModelCommand {

	private Element element;
	private GridLayout layout;

	public Element getElement() {
		return element;
	}

	public void setElement(Element element) {
		this.element = element;
	}

	/**
	 * @return the new grid layout
	 */
	public GridLayout getLayout() {
		return layout;
	}

	@Override
	protected EObject getContext() {
		return element;
	}

	@Override
	protected boolean prepare() {
		// The element must sit in an element container, so the grid has a place to take.
		return element != null && element.eContainer() instanceof ElementContainer;
	}

	@Override
	protected void doExecute() {
		layout = GridUtil.createGrid(1, 1);
		// The order matters: once the element is in the cell, it is no longer in its old container
		// to be replaced.
		GridUtil.replace(element, layout);
		layout.getCells().get(0).getElements().add(element);
	}
}
