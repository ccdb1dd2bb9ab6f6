package de.dalrivex.screen.model.commands.grid;

import de.dalrivex.screen.model.commands.utils.GridUtil;
import de.dalrivex.screen.model.core.AxisType;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.Element;

import java.util.List;

/**
 * Removes the column of the cell with the cells in it; cells spanning it shrink. The last column stays.
 */
public class RemoveColumnCommand extends CellCommand {

	/**
	 * @return {@code true} if a cell of the column holds elements (the user is asked then)
	 */
	public boolean columnHasElements() {
		// Without a cell or grid there is nothing to ask the user about.
		if (getCell() == null || getGridLayout() == null) {
			return false;
		}
		return GridUtil.hasElements(getGridLayout(), AxisType.COLUMN, getCell().getColumn());
	}

	public boolean canExecute(List<Element> elements, String... options) {
		Cell cell = GridUtil.singleCell(elements);
		// At least one column must remain; prepare checks this again before running.
		return cell != null && GridUtil.getGrid(cell).calculateMaxColumns() > 1;
	}

	@Override
	protected boolean prepare() {
		return super.prepare() && getGridLayout().calculateMaxColumns() > 1;
	}

	@Override
	protected void doExecute() {
		// Only the cell's first column is removed, even when the cell spans more.
		GridUtil.remove(getGridLayout(), AxisType.COLUMN, getCell().getColumn());
	}
}
