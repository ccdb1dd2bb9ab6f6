/*
 * Resolves an element, either a grid layout or one of its cells, to its grid, then tests the
 * grid's row or column count or whether it has an outer grid.
 */
package de.dalrivex.screen.model.condition;

import de.dalrivex.screen.model.commands.grid.RemoveHierarchyCommand;
import de.dalrivex.screen.model.commands.utils.GridUtil;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.GridLayout;

class GridLayoutConditionImpl implements GridLayoutCondition {

	@Override
	public boolean canRemoveGrid(Element element) {
		// Only the grid itself is accepted here, not a cell; RemoveHierarchyCommand decides
		// whether an outer grid exists.
		return element instanceof GridLayout && RemoveHierarchyCommand.findOuterGrid((GridLayout) element) != null;
	}

	@Override
	public boolean hasMoreThanOneRow(Element element) {
		GridLayout grid = toGrid(element);
		return grid != null && grid.calculateMaxRows() > 1;
	}

	@Override
	public boolean hasMoreThanOneColumn(Element element) {
		GridLayout grid = toGrid(element);
		return grid != null && grid.calculateMaxColumns() > 1;
	}

	private static GridLayout toGrid(Element element) {
		if (element instanceof GridLayout) {
			return (GridLayout) element;
		}
		// A cell that is not inside a grid layout gives null, making both count tests false.
		if (element instanceof Cell) {
			return GridUtil.getGrid((Cell) element);
		}
		return null;
	}
}
