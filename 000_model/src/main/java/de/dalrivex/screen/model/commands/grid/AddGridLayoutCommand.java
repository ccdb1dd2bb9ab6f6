/*
 * Builds a grid of columns x rows cells through GridUtil.createGrid and appends it as the last
 * element of the container. prepare refuses a missing container or a size below one, so the
 * setters must run before execution.
 */
package de.dalrivex.screen.model.commands.grid;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.commands.utils.GridUtil;
import de.dalrivex.screen.model.core.ElementContainer;
import de.dalrivex.screen.model.core.GridLayout;

import org.eclipse.emf.ecore.EObject;

/**
 * Adds a new grid layout of columns x rows empty cells to an element container.
 */
public class AddGridLayoutCommand extends AbstractModelCommand {

	private ElementContainer elementContainer;
	/**
	 * Both sizes default to 1, so without setters the grid has a single cell.
	 */
	private int columns = 1;
	private int rows = 1;
	/**
	 * Stays null until doExecute has run, then holds the layout just appended.
	 */
	private GridLayout gridLayout;

	public ElementContainer getElementContainer() {
		return elementContainer;
	}

	public void setElementContainer(ElementContainer elementContainer) {
		this.elementContainer = elementContainer;
	}

	public void setColumns(int columns) {
		this.columns = columns;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	/**
	 * @return the grid layout added
	 */
	public GridLayout getGridLayout() {
		return gridLayout;
	}

	@Override
	protected EObject getContext() {
		return elementContainer;
	}

	@Override
	protected boolean prepare() {
		return elementContainer != null && columns > 0 && rows > 0;
	}

	@Override
	protected void doExecute() {
		gridLayout = GridUtil.createGrid(columns, rows);
		elementContainer.getElements().add(gridLayout);
	}
}
