package de.dalrivex.screen.model.core.impl;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.eclipse.emf.common.util.ECollections;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;

import de.dalrivex.screen.model.core.AxisType;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.core.GridLayout;
import de.dalrivex.screen.model.core.MetaInfo;

/**
 * The cell arithmetic of a {@link GridLayout}: a cell sits at (column, row) and covers columnSpan x rowSpan grid
 * positions. The figures lay the cells out in list order, row by row (like an SWT grid layout), so
 * {@link #arrangeCells(GridLayout)} fills every free position with an empty cell and sorts the cells by row and
 * column.
 */
public final class GridLayoutOperations {

	/** Orders cells by row, then column: the order the figures lay them out. */
	public static final Comparator<Cell> ROW_MAJOR = Comparator.comparingInt(Cell::getRow)
			.thenComparingInt(Cell::getColumn);

	private GridLayoutOperations() {
	}

	/**
	 * @return the cell placed at (column, row), else the cell whose span covers that position, else null
	 */
	public static Cell findCell(GridLayout grid, int column, int row) {
		// An exact position wins over a covering span, even if the spanning cell comes first. If
		// several spans cover the position, the first in list order wins.
		Cell covering = null;
		for (Cell cell : grid.getCells()) {
			if (cell.getColumn() == column && cell.getRow() == row) {
				return cell;
			}
			if (covering == null && covers(cell, column, row)) {
				covering = cell;
			}
		}
		return covering;
	}

	/**
	 * @return the cell right of the given cell (behind its column span, in its row), or null at the right edge
	 */
	public static Cell findRightCell(GridLayout grid, Cell cell) {
		if (cell == null) {
			return null;
		}
		// A span of 0 or less counts as 1. A cell at column 1 with span 2 looks at column 3; past
		// the right edge the result is null.
		return findCell(grid, cell.getColumn() + Math.max(1, cell.getColumnSpan()), cell.getRow());
	}

	/**
	 * @return the meta infos of the cell's column and row (0 to 2 entries, column first)
	 */
	public static MetaInfo[] findInfoForCell(GridLayout grid, Cell cell) {
		List<MetaInfo> infos = new ArrayList<MetaInfo>(2);
		MetaInfo column = findInfo(grid, AxisType.COLUMN, cell.getColumn());
		if (column != null) {
			infos.add(column);
		}
		MetaInfo row = findInfo(grid, AxisType.ROW, cell.getRow());
		if (row != null) {
			infos.add(row);
		}
		return infos.toArray(new MetaInfo[infos.size()]);
	}

	/**
	 * @return the meta info of the axis at the location, or null
	 */
	public static MetaInfo findInfo(GridLayout grid, AxisType axis, int location) {
		for (MetaInfo info : grid.getMetaInfo()) {
			if (info.getAxis() == axis && info.getLocation() == location) {
				return info;
			}
		}
		return null;
	}

	/**
	 * @return the number of columns the cells occupy
	 */
	public static int calculateMaxColumns(GridLayout grid) {
		int max = 0;
		for (Cell cell : grid.getCells()) {
			// A cell at column 3 with span 2 makes 5 columns. An empty grid has 0.
			max = Math.max(max, cell.getColumn() + Math.max(1, cell.getColumnSpan()));
		}
		return max;
	}

	/**
	 * @return the number of rows the cells occupy
	 */
	public static int calculateMaxRows(GridLayout grid) {
		int max = 0;
		for (Cell cell : grid.getCells()) {
			max = Math.max(max, cell.getRow() + Math.max(1, cell.getRowSpan()));
		}
		return max;
	}

	/**
	 * Fills each grid position no cell covers with an empty cell and orders the cells row by row.
	 */
	public static void arrangeCells(GridLayout grid) {
		int columns = calculateMaxColumns(grid);
		int rows = calculateMaxRows(grid);
		// Sized from the furthest extents, so every span fits; only negative positions can fall
		// outside.
		boolean[][] covered = new boolean[rows][columns];
		for (Cell cell : grid.getCells()) {
			for (int r = cell.getRow(); r < cell.getRow() + Math.max(1, cell.getRowSpan()); r++) {
				for (int c = cell.getColumn(); c < cell.getColumn() + Math.max(1, cell.getColumnSpan()); c++) {
					// Overlapping or negative cells throw before anything is added or moved, so
					// the grid is left unchanged.
					if (r < 0 || c < 0 || covered[r][c]) {
						throw new IllegalStateException("Cell at " + c + "/" + r + " lies outside or on another cell"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					}
					covered[r][c] = true;
				}
			}
		}
		List<Cell> missing = new ArrayList<Cell>();
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < columns; c++) {
				if (!covered[r][c]) {
					// Only column and row are set; the new cell holds nothing.
					Cell empty = CoreFactory.eINSTANCE.createCell();
					empty.setColumn(c);
					empty.setRow(r);
					missing.add(empty);
				}
			}
		}
		EList<Cell> cells = grid.getCells();
		if (!missing.isEmpty()) {
			cells.addAll(missing);
		}
		List<Cell> sorted = new ArrayList<Cell>(cells);
		sorted.sort(ROW_MAJOR);
		// Sorted only when the order differs, so an arranged grid causes no model change;
		// ECollections.sort reorders the EList in place.
		if (!sorted.equals(cells)) {
			ECollections.sort(cells, ROW_MAJOR);
		}
	}

	/**
	 * Arranges the cells of every grid layout of the frame.
	 */
	public static void arrangeCells(Frame frame) {
		// Grids are collected first because arrangeCells adds cells to the tree that eAllContents
		// would otherwise be walking.
		List<GridLayout> grids = new ArrayList<GridLayout>();
		for (TreeIterator<EObject> it = frame.eAllContents(); it.hasNext();) {
			EObject o = it.next();
			if (o instanceof GridLayout) {
				grids.add((GridLayout) o);
			}
		}
		for (GridLayout grid : grids) {
			arrangeCells(grid);
		}
	}

	private static boolean covers(Cell cell, int column, int row) {
		// Spans below 1 count as 1, as in findRightCell and arrangeCells.
		return column >= cell.getColumn() && column < cell.getColumn() + Math.max(1, cell.getColumnSpan())
				&& row >= cell.getRow() && row < cell.getRow() + Math.max(1, cell.getRowSpan());
	}
}
