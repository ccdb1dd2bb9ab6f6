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
 * Swaps the column of the cell with its left or right neighbour column (with their meta infos). Applies when
 * the neighbour exists and no cell of the two columns spans more than one column.
 */
public class MoveColumnCommand extends AbstractModelCommand {

	private Cell cell;
	private boolean moveRight;

	public Cell getCell() {
		return cell;
	}

	public void setCell(Cell cell) {
		this.cell = cell;
	}

	public void setMoveRight(boolean moveRight) {
		this.moveRight = moveRight;
	}

	public GridLayout getGridLayout() {
		return GridUtil.getGrid(cell);
	}

	/**
	 * @param options "left" or "right" to test one direction; without it either direction will do
	 */
	public boolean canExecute(List<Element> elements, String... options) {
		if (elements == null || elements.size() != 1 || !(elements.get(0) instanceof Cell)) {
			return false;
		}
		Cell c = (Cell) elements.get(0);
		boolean right = CellCommand.hasOption(options, "right", "true");
		boolean left = CellCommand.hasOption(options, "left", "false");
		if (!right && !left) {
			return canMove(c, true) || canMove(c, false);
		}
		return right ? canMove(c, true) : canMove(c, false);
	}

	private static boolean canMove(Cell c, boolean right) {
		GridLayout grid = GridUtil.getGrid(c);
		if (grid == null) {
			return false;
		}
		int column = c.getColumn();
		int target = right ? column + 1 : column - 1;
		if (target < 0 || target >= GridUtil.columns(grid)) {
			return false;
		}
		for (Cell other : grid.getCells()) {
			boolean touches = GridUtil.coversColumn(other, column) || GridUtil.coversColumn(other, target);
			if (touches && other.getColumnSpan() > 1) {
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
		return cell != null && canMove(cell, moveRight);
	}

	@Override
	protected void doExecute() {
		GridLayout grid = getGridLayout();
		int column = cell.getColumn();
		int target = moveRight ? column + 1 : column - 1;
		for (Cell other : grid.getCells()) {
			if (other.getColumn() == column) {
				other.setColumn(target);
			} else if (other.getColumn() == target) {
				other.setColumn(column);
			}
		}
		MetaInfo info = GridUtil.findMetaInfo(grid, AxisType.COLUMN, column);
		MetaInfo targetInfo = GridUtil.findMetaInfo(grid, AxisType.COLUMN, target);
		if (info != null) {
			info.setLocation(target);
		}
		if (targetInfo != null) {
			targetInfo.setLocation(column);
		}
		GridUtil.sortCells(grid);
	}
}
