package de.dalrivex.screen.model.commands.grid;

import de.dalrivex.screen.model.commands.utils.GridUtil;
import de.dalrivex.screen.model.core.AxisType;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.Element;

import java.util.List;

/**
 * Removes the row of the cell with the cells in it; cells spanning it shrink. The last row stays.
 */
public class RemoveRowCommand extends CellCommand {

	/**
	 * @return {@code true} if a cell of the row holds elements (the user is asked then)
	 */
	public boolean rowHasElements() {
		// Without a cell or grid there is nothing to ask the user about.
		if (getCell() == null || getGridLayout() == null) {
			return false;
		}
		return GridUtil.hasElements(getGridLayout(), AxisType.ROW, getCell().getRow());
	}

	public boolean canExecute(List<Element> elements, String... options) {
		Cell cell = GridUtil.singleCell(elements);
		// At least one row must remain; prepare checks this again before running.
		return cell != null && GridUtil.getGrid(cell).calculateMaxRows() > 1;
	}

	@Override
	protected boolean prepare() {
		return super.prepare() && getGridLayout().calculateMaxRows() > 1;
	}

	@Override
	protected void doExecute() {
		// Only the cell's first row is removed, even when the cell spans more.
		GridUtil.remove(getGridLayout(), AxisType.ROW, getCell().getRow());
	}
}
