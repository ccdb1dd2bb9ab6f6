package de.dalrivex.screen.model.commands.grid;

import de.dalrivex.screen.model.commands.utils.GridUtil;
import de.dalrivex.screen.model.core.AxisType;
import de.dalrivex.screen.model.core.Element;

import java.util.List;

/**
 * Adds an empty column before or after the column(s) of the cell. Cells spanning across the new column grow.
 */
public class AddColumnCommand extends CellCommand {

	/**
	 * Defaults to after the cell.
	 */
	private boolean addAfter = true;

	public boolean isAddAfter() {
		return addAfter;
	}

	public void setAddAfter(boolean addAfter) {
		this.addAfter = addAfter;
	}

	/**
	 * A column may be added next to any single cell of a grid layout.
	 */
	public boolean canExecute(List<Element> elements, String... options) {
		return GridUtil.singleCell(elements) != null;
	}

	@Override
	protected void doExecute() {
		// Adding after inserts past the cell's last column, adding before at its first, e.g. a
		// cell in columns 2 to 4 inserts at 5 or 2.
		int column = addAfter ? GridUtil.lastColumn(getCell()) + 1 : getCell().getColumn();
		GridUtil.insert(getGridLayout(), AxisType.COLUMN, column);
	}
}
