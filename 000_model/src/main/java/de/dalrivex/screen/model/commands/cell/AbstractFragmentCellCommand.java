package de.dalrivex.screen.model.commands.cell;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.commands.utils.GridUtil;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.GridLayout;

import java.util.List;

import org.eclipse.emf.ecore.EObject;

/**
 * Fragments a merged cell: a cell spanning several columns (horizontally) or rows (vertically) is cut into cells
 * of one column or row each. The cell itself keeps its elements and becomes the first (left or upper) fragment.
 */
public abstract class AbstractFragmentCellCommand extends AbstractModelCommand {

	private Cell cell;

	public void setCell(Cell cell) {
		this.cell = cell;
	}

	/**
	 * @return the cell fragmented, the left (upper) fragment afterwards
	 */
	public Cell getLeftCell() {
		return cell;
	}

	public GridLayout getGridLayout() {
		return GridUtil.getGrid(cell);
	}

	/** @return {@code true} to cut the column span, {@code false} to cut the row span */
	protected abstract boolean isHorizontal();

	/**
	 * Tests a selection rather than the set cell; the options are ignored.
	 */
	public boolean canExecute(List<Element> elements, String... options) {
		Cell c = GridUtil.singleCell(elements);
		return c != null && isFragmentable(c);
	}

	private boolean isFragmentable(Cell c) {
		if (c == null || GridUtil.getGrid(c) == null) {
			return false;
		}
		return isHorizontal() ? c.getColumnSpan() > 1 : c.getRowSpan() > 1;
	}

	@Override
	protected EObject getContext() {
		return getGridLayout();
	}

	@Override
	protected boolean prepare() {
		return isFragmentable(cell);
	}

	@Override
	protected void doExecute() {
		GridLayout grid = getGridLayout();
		if (isHorizontal()) {
			// Adds one cell per column after the cell's first, up to its last, each one column
			// wide and as tall as the cell; e.g. a cell at column 2 whose last column is 4 gets
			// new cells at columns 3 and 4.
			for (int column = cell.getColumn() + 1; column <= GridUtil.lastColumn(cell); column++) {
				grid.getCells().add(GridUtil.createCell(column, cell.getRow(), 1, cell.getRowSpan()));
			}
			// The span shrinks only after the loop, because the loop bound reads the cell's last
			// column on every pass.
			cell.setColumnSpan(1);
		} else {
			for (int row = cell.getRow() + 1; row <= GridUtil.lastRow(cell); row++) {
				grid.getCells().add(GridUtil.createCell(cell.getColumn(), row, cell.getColumnSpan(), 1));
			}
			cell.setRowSpan(1);
		}
		// The grid is arranged once, after all cells are added and the span is cut.
		grid.arrangeCells();
	}
}
