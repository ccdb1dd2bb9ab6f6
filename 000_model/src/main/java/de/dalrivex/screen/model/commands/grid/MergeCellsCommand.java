/*
 * Collects distinct cells through addCell and checks with isMergeable that they share one grid and
 * exactly tile a rectangle no other cell reaches into. doExecute then folds every other cell into
 * the upper left one. canExecute runs the same check on a selection and rejects any non-cell.
 */
package de.dalrivex.screen.model.commands.grid;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.commands.utils.GridUtil;
import de.dalrivex.screen.model.core.AxisType;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.GridLayout;
import de.dalrivex.screen.model.core.impl.GridLayoutOperations;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;

/**
 * Merges cells of one grid layout that together fill a rectangle into its upper left cell: that cell spans
 * the rectangle and receives the elements of the others (in row, column order), the others go.
 */
public class MergeCellsCommand extends AbstractModelCommand {

	private final List<Cell> cells = new ArrayList<Cell>();
	private Cell upperLeftCell;

	public void addCell(Cell cell) {
		if (cell != null && !cells.contains(cell)) {
			cells.add(cell);
		}
	}

	public GridLayout getGridLayout() {
		// The first added cell's grid stands for all; isMergeable rejects lists whose cells lie in
		// different grids.
		return cells.isEmpty() ? null : GridUtil.getGrid(cells.get(0));
	}

	/**
	 * @return the cell the others are merged into
	 */
	public Cell getUpperLeftCell() {
		if (upperLeftCell == null) {
			return findUpperLeft(cells);
		}
		return upperLeftCell;
	}

	public boolean canExecute(List<Element> elements, String... options) {
		if (elements == null) {
			return false;
		}
		List<Cell> selected = new ArrayList<Cell>();
		for (Element element : elements) {
			if (!(element instanceof Cell)) {
				return false;
			}
			selected.add((Cell) element);
		}
		return isMergeable(selected);
	}

	/**
	 * @return {@code true} if there are at least two cells, all in one grid layout, filling a rectangle alone
	 */
	static boolean isMergeable(List<Cell> cells) {
		if (cells.size() < 2) {
			return false;
		}
		GridLayout grid = GridUtil.getGrid(cells.get(0));
		if (grid == null) {
			return false;
		}
		int minColumn = Integer.MAX_VALUE;
		int minRow = Integer.MAX_VALUE;
		int maxColumn = -1;
		int maxRow = -1;
		int area = 0;
		for (Cell cell : cells) {
			if (GridUtil.getGrid(cell) != grid) {
				return false;
			}
			minColumn = Math.min(minColumn, cell.getColumn());
			minRow = Math.min(minRow, cell.getRow());
			maxColumn = Math.max(maxColumn, GridUtil.lastColumn(cell));
			maxRow = Math.max(maxRow, GridUtil.lastRow(cell));
			area += GridUtil.span(cell, AxisType.COLUMN) * GridUtil.span(cell, AxisType.ROW);
		}
		// The summed spans must equal the bounding box. For example, cells (0,0) spanning 2x1 and
		// (0,1) spanning 1x1 give area 3 against a 2x2 box of 4, so the gap at (1,1) fails.
		if (area != (maxColumn - minColumn + 1) * (maxRow - minRow + 1)) {
			return false;
		}
		// no other cell may reach into the rectangle
		for (Cell other : grid.getCells()) {
			if (cells.contains(other)) {
				continue;
			}
			// Two intervals overlap when each starts no later than the other ends; a cell meeting
			// the box on both axes would be cut by the merge.
			boolean columnsMeet = other.getColumn() <= maxColumn && GridUtil.lastColumn(other) >= minColumn;
			boolean rowsMeet = other.getRow() <= maxRow && GridUtil.lastRow(other) >= minRow;
			if (columnsMeet && rowsMeet) {
				return false;
			}
		}
		return true;
	}

	private static Cell findUpperLeft(List<Cell> cells) {
		Cell result = null;
		for (Cell cell : cells) {
			// The lowest row wins and ties go to the lowest column. On a full tie the earlier cell
			// in the list stays.
			if (result == null || cell.getRow() < result.getRow()
					|| (cell.getRow() == result.getRow() && cell.getColumn() < result.getColumn())) {
				result = cell;
			}
		}
		return result;
	}

	@Override
	protected EObject getContext() {
		return getGridLayout();
	}

	@Override
	protected boolean prepare() {
		return isMergeable(cells);
	}

	@Override
	protected void doExecute() {
		GridLayout grid = getGridLayout();
		upperLeftCell = findUpperLeft(cells);
		int maxColumn = -1;
		int maxRow = -1;
		for (Cell cell : cells) {
			maxColumn = Math.max(maxColumn, GridUtil.lastColumn(cell));
			maxRow = Math.max(maxRow, GridUtil.lastRow(cell));
		}
		List<Cell> ordered = new ArrayList<Cell>(cells);
		// Moved elements arrive row by row, after the upper left cell's own elements.
		ordered.sort(GridLayoutOperations.ROW_MAJOR);
		for (Cell cell : ordered) {
			if (cell == upperLeftCell) {
				continue;
			}
			// A copy is passed because adding a contained element to another container removes it
			// from the list being read.
			upperLeftCell.getElements().addAll(new ArrayList<Element>(cell.getElements()));
			grid.getCells().remove(cell);
		}
		// Spans reach from the upper left cell to the farthest last column and row. For example,
		// upper left at column 1 with maxColumn 3 gives span 3.
		upperLeftCell.setColumnSpan(maxColumn - upperLeftCell.getColumn() + 1);
		upperLeftCell.setRowSpan(maxRow - upperLeftCell.getRow() + 1);
		grid.arrangeCells();
	}
}
