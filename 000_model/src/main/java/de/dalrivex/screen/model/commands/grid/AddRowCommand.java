package de.dalrivex.screen.model.commands.grid;

import de.dalrivex.screen.model.commands.utils.GridUtil;
import de.dalrivex.screen.model.core.AxisType;
import de.dalrivex.screen.model.core.Element;

import java.util.List;

/**
 * Adds an empty row above or below the row(s) of the cell. Cells spanning across the new row grow.
 */
public class AddRowCommand extends CellCommand {

	/**
	 * Defaults to false, so the row goes below the cell unless set.
	 */
	private boolean addUpper;

	public boolean isAddUpper() {
		return addUpper;
	}

	public void setAddUpper(boolean addUpper) {
		this.addUpper = addUpper;
	}

	/**
	 * A row may be added next to any single cell of a grid layout.
	 */
	public boolean canExecute(List<Element> elements, String... options) {
		return GridUtil.singleCell(elements) != null;
	}

	@Override
	protected void doExecute() {
		// Above inserts at the cell's first row, below past its last, e.g. a cell in rows 1 to 2
		// inserts at 1 or 3.
		int row = addUpper ? getCell().getRow() : GridUtil.lastRow(getCell()) + 1;
		GridUtil.insert(getGridLayout(), AxisType.ROW, row);
	}
}
