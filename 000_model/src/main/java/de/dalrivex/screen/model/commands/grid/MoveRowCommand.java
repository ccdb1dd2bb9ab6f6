package de.dalrivex.screen.model.commands.grid;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.commands.utils.GridUtil;
import de.dalrivex.screen.model.core.AxisType;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.GridLayout;
import de.dalrivex.screen.model.core.MetaInfo;

import java.util.List;

import org.eclipse.emf.ecore.EObject;

/**
 * Swaps the row of the cell with the row above or below it (with their meta infos). Applies when
 * the neighbour exists and no cell of the two rows spans more than one row.
 */
public class MoveRowCommand extends AbstractModelCommand {

	private Cell cell;
	private boolean moveDown;

	public Cell getCell() {
		return cell;
	}

	public void setCell(Cell cell) {
		this.cell = cell;
	}

	public void setMoveDown(boolean moveDown) {
		this.moveDown = moveDown;
	}

	public GridLayout getGridLayout() {
		return GridUtil.getGrid(cell);
	}

	/**
	 * @param options "up" or "down" to test one direction; without it either direction will do
	 */
	public boolean canExecute(List<Element> elements, String... options) {
		if (elements == null || elements.size() != 1 || !(elements.get(0) instanceof Cell)) {
			return false;
		}
		Cell c = (Cell) elements.get(0);
		boolean down = CellCommand.hasOption(options, "down", "true");
		boolean up = CellCommand.hasOption(options, "up", "false");
		if (!down && !up) {
			return canMove(c, true) || canMove(c, false);
		}
		return down ? canMove(c, true) : canMove(c, false);
	}

	private static boolean canMove(Cell c, boolean down) {
		GridLayout grid = GridUtil.getGrid(c);
		if (grid == null) {
			return false;
		}
		int row = c.getRow();
		int target = down ? row + 1 : row - 1;
		if (target < 0 || target >= GridUtil.rows(grid)) {
			return false;
		}
		for (Cell other : grid.getCells()) {
			boolean touches = GridUtil.coversRow(other, row) || GridUtil.coversRow(other, target);
			if (touches && other.getRowSpan() > 1) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected EObject getContext() {
		return getGridLayout();
	}

	@Override
	protected boolean prepare() {
		return cell != null && canMove(cell, moveDown);
	}

	@Override
	protected void doExecute() {
		GridLayout grid = getGridLayout();
		int row = cell.getRow();
		int target = moveDown ? row + 1 : row - 1;
		for (Cell other : grid.getCells()) {
			if (other.getRow() == row) {
				other.setRow(target);
			} else if (other.getRow() == target) {
				other.setRow(row);
			}
		}
		MetaInfo info = GridUtil.findMetaInfo(grid, AxisType.ROW, row);
		MetaInfo targetInfo = GridUtil.findMetaInfo(grid, AxisType.ROW, target);
		if (info != null) {
			info.setLocation(target);
		}
		if (targetInfo != null) {
			targetInfo.setLocation(row);
		}
		GridUtil.sortCells(grid);
	}
}
