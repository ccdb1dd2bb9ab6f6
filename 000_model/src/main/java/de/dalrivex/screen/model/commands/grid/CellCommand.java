package de.dalrivex.screen.model.commands.grid;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.commands.utils.GridUtil;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.GridLayout;

import org.eclipse.emf.ecore.EObject;

/**
 * Base of the commands on a cell of a grid layout. The grid layout is the cell's container unless it is set.
 * The old position (column, row, layout) is kept by the editor to select the cell after execute and undo.
 */
public abstract class CellCommand extends AbstractModelCommand {

	private Cell cell;
	private GridLayout gridLayout;
	private int oldColumn;
	private int oldRow;
	private GridLayout oldLayout;

	public Cell getCell() {
		return cell;
	}

	public void setCell(Cell cell) {
		this.cell = cell;
	}

	public GridLayout getGridLayout() {
		// Falls back to the cell's own grid when none was set.
		if (gridLayout == null) {
			return GridUtil.getGrid(cell);
		}
		return gridLayout;
	}

	public void setGridLayout(GridLayout gridLayout) {
		this.gridLayout = gridLayout;
	}

	public int getOldColumn() {
		return oldColumn;
	}

	public void setOldColumn(int oldColumn) {
		this.oldColumn = oldColumn;
	}

	public int getOldRow() {
		return oldRow;
	}

	public void setOldRow(int oldRow) {
		this.oldRow = oldRow;
	}

	public GridLayout getOldLayout() {
		return oldLayout;
	}

	public void setOldLayout(GridLayout oldLayout) {
		this.oldLayout = oldLayout;
	}

	@Override
	protected EObject getContext() {
		return getGridLayout();
	}

	@Override
	protected boolean prepare() {
		// The cell must sit directly in the grid layout; a grid that was set but does not hold the
		// cell fails here.
		return cell != null && getGridLayout() != null && cell.eContainer() == getGridLayout();
	}

	/**
	 * @return {@code true} if one of the options equals one of the words (ignoring case)
	 */
	protected static boolean hasOption(String[] options, String... words) {
		// Null options match nothing. The words must not be null, since each word is the receiver
		// of equalsIgnoreCase.
		if (options == null) {
			return false;
		}
		for (String option : options) {
			for (String word : words) {
				if (word.equalsIgnoreCase(option)) {
					return true;
				}
			}
		}
		return false;
	}
}
