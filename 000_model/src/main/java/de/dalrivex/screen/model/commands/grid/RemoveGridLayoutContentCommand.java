package de.dalrivex.screen.model.commands.grid;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.commands.utils.GridUtil;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.GridLayout;

import org.eclipse.emf.ecore.EObject;

/**
 * Empties a grid layout: all its cells (with their elements) and meta infos go, one new empty cell remains.
 * Applies to a grid layout with more than one cell or with elements.
 */
public class RemoveGridLayoutContentCommand extends AbstractModelCommand {

	private GridLayout gridLayout;
	private Cell newCell;

	public GridLayout getGridLayout() {
		return gridLayout;
	}

	public void setGridLayout(GridLayout gridLayout) {
		this.gridLayout = gridLayout;
	}

	/**
	 * @return the empty cell left after execution
	 */
	public Cell getNewCell() {
		return newCell;
	}

	@Override
	public boolean prepare() {
		if (gridLayout == null) {
			return false;
		}
		// A grid of one empty cell already is the result, so prepare fails and nothing changes.
		if (gridLayout.getCells().size() > 1) {
			return true;
		}
		for (Cell cell : gridLayout.getCells()) {
			if (!cell.getElements().isEmpty()) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected EObject getContext() {
		return gridLayout;
	}

	@Override
	protected void doExecute() {
		// Clearing the cells drops their elements with them.
		gridLayout.getCells().clear();
		gridLayout.getMetaInfo().clear();
		// Kept so getNewCell can return the empty cell after execution.
		newCell = GridUtil.createCell(0, 0, 1, 1);
		gridLayout.getCells().add(newCell);
	}
}
