package de.dalrivex.screen.model.commands.grid;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.commands.utils.GridUtil;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ElementContainer;
import de.dalrivex.screen.model.core.GridLayout;
import de.dalrivex.screen.model.core.NotebookPane;
import de.dalrivex.screen.model.core.SplitPane;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;

/**
 * Turns the flow of elements of a container (cell, split pane or notebook pane) into a grid layout: a new grid
 * layout of one row gets one cell per element (in their order) and becomes the container's only element. The
 * element given is the container or one of its elements.
 */
public class SurroundContainerWithGridLayoutCommand extends AbstractModelCommand {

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

	private ElementContainer getContainer() {
		// The element is used itself when it is a cell, split pane or notebook pane, otherwise its
		// direct container; any other container gives null.
		if (isFlowContainer(element)) {
			return (ElementContainer) element;
		}
		if (element != null && isFlowContainer(element.eContainer())) {
			return (ElementContainer) element.eContainer();
		}
		return null;
	}

	private static boolean isFlowContainer(EObject o) {
		return o instanceof Cell || o instanceof SplitPane || o instanceof NotebookPane;
	}

	@Override
	protected EObject getContext() {
		return element;
	}

	@Override
	protected boolean prepare() {
		ElementContainer container = getContainer();
		// An empty container fails, since the grid would get zero columns.
		return container != null && !container.getElements().isEmpty();
	}

	@Override
	protected void doExecute() {
		ElementContainer container = getContainer();
		// Copied before the layout is added, so the layout never ends up in one of its own cells.
		List<Element> elements = new ArrayList<Element>(container.getElements());
		// e.g. three elements give three columns and one row, with cell i taking element i.
		layout = GridUtil.createGrid(elements.size(), 1);
		// attach the layout first, then move the elements: so the change recorder sees every change
		container.getElements().add(layout);
		for (int i = 0; i < elements.size(); i++) {
			layout.getCells().get(i).getElements().add(elements.get(i));
		}
	}
}
