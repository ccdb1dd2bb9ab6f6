package de.dalrivex.screen.model.commands.utils;

import de.dalrivex.screen.model.core.AlignmentType;
import de.dalrivex.screen.model.core.AxisType;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.GridLayout;
import de.dalrivex.screen.model.core.MetaInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.eclipse.emf.common.util.ECollections;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Grid arithmetic shared by the grid commands. A grid layout's cells cover its columns x rows without gaps;
 * a cell covers {@code column .. column + columnSpan - 1} and {@code row .. row + rowSpan - 1}. The meta infos
 * of a grid describe one column ({@link AxisType#COLUMN}) or one row ({@link AxisType#ROW}) by its location.
 */
public final class GridUtil {

	private GridUtil() {
	}

	/** @return the grid layout the cell lies in, or {@code null} */
	public static GridLayout getGrid(Cell cell) {
		if (cell == null) {
			return null;
		}
		EObject container = cell.eContainer();
		return container instanceof GridLayout ? (GridLayout) container : null;
	}

	public static int columns(GridLayout grid) {
		int max = 0;
		for (Cell cell : grid.getCells()) {
			max = Math.max(max, cell.getColumn() + span(cell.getColumnSpan()));
		}
		return max;
	}

	public static int rows(GridLayout grid) {
		int max = 0;
		for (Cell cell : grid.getCells()) {
			max = Math.max(max, cell.getRow() + span(cell.getRowSpan()));
		}
		return max;
	}

	private static int span(int span) {
		return span < 1 ? 1 : span;
	}

	public static int lastColumn(Cell cell) {
		return cell.getColumn() + span(cell.getColumnSpan()) - 1;
	}

	public static int lastRow(Cell cell) {
		return cell.getRow() + span(cell.getRowSpan()) - 1;
	}

	public static boolean coversColumn(Cell cell, int column) {
		return cell.getColumn() <= column && column <= lastColumn(cell);
	}

	public static boolean coversRow(Cell cell, int row) {
		return cell.getRow() <= row && row <= lastRow(cell);
	}

	/** @return the cell covering the position, or {@code null} */
	public static Cell cellAt(GridLayout grid, int column, int row) {
		for (Cell cell : grid.getCells()) {
			if (coversColumn(cell, column) && coversRow(cell, row)) {
				return cell;
			}
		}
		return null;
	}

	/** @return a new empty cell, aligned as the editor aligns new cells */
	public static Cell createCell(int column, int row, int columnSpan, int rowSpan) {
		Cell cell = CoreFactory.eINSTANCE.createCell();
		cell.setColumn(column);
		cell.setRow(row);
		cell.setColumnSpan(columnSpan);
		cell.setRowSpan(rowSpan);
		cell.setAlignmentX(AlignmentType.BEGINNING);
		cell.setAlignmentY(AlignmentType.CENTER);
		return cell;
	}

	/** @return a new grid layout of columns x rows empty cells */
	public static GridLayout createGrid(int columns, int rows) {
		GridLayout grid = CoreFactory.eINSTANCE.createGridLayout();
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < columns; c++) {
				grid.getCells().add(createCell(c, r, 1, 1));
			}
		}
		return grid;
	}

	/** Orders the cells by row, then column (the order the grid figure lays them out). */
	public static void sortCells(GridLayout grid) {
		ECollections.sort(grid.getCells(), new Comparator<Cell>() {
			@Override
			public int compare(Cell c1, Cell c2) {
				if (c1.getRow() != c2.getRow()) {
					return Integer.compare(c1.getRow(), c2.getRow());
				}
				return Integer.compare(c1.getColumn(), c2.getColumn());
			}
		});
	}

	/** Adds an empty cell at every position of the grid no cell covers, then sorts the cells. */
	public static void fillGaps(GridLayout grid) {
		int columns = columns(grid);
		int rows = rows(grid);
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < columns; c++) {
				if (cellAt(grid, c, r) == null) {
					grid.getCells().add(createCell(c, r, 1, 1));
				}
			}
		}
		sortCells(grid);
	}

	/** @return {@code true} if no cell spans across the border between column - 1 and column */
	public static boolean isColumnBorder(GridLayout grid, int column) {
		for (Cell cell : grid.getCells()) {
			if (cell.getColumn() < column && column <= lastColumn(cell)) {
				return false;
			}
		}
		return true;
	}

	/** @return {@code true} if no cell spans across the border between row - 1 and row */
	public static boolean isRowBorder(GridLayout grid, int row) {
		for (Cell cell : grid.getCells()) {
			if (cell.getRow() < row && row <= lastRow(cell)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Inserts an empty column at the given index: cells right of it move right, cells spanning across it grow.
	 */
	public static void insertColumn(GridLayout grid, int column) {
		int rows = rows(grid);
		for (Cell cell : grid.getCells()) {
			if (cell.getColumn() >= column) {
				cell.setColumn(cell.getColumn() + 1);
			} else if (lastColumn(cell) >= column) {
				cell.setColumnSpan(span(cell.getColumnSpan()) + 1);
			}
		}
		shiftMetaInfo(grid, AxisType.COLUMN, column, 1);
		for (int r = 0; r < rows; r++) {
			if (cellAt(grid, column, r) == null) {
				grid.getCells().add(createCell(column, r, 1, 1));
			}
		}
		sortCells(grid);
	}

	/** Inserts an empty row at the given index: cells below move down, cells spanning across it grow. */
	public static void insertRow(GridLayout grid, int row) {
		int columns = columns(grid);
		for (Cell cell : grid.getCells()) {
			if (cell.getRow() >= row) {
				cell.setRow(cell.getRow() + 1);
			} else if (lastRow(cell) >= row) {
				cell.setRowSpan(span(cell.getRowSpan()) + 1);
			}
		}
		shiftMetaInfo(grid, AxisType.ROW, row, 1);
		for (int c = 0; c < columns; c++) {
			if (cellAt(grid, c, row) == null) {
				grid.getCells().add(createCell(c, row, 1, 1));
			}
		}
		sortCells(grid);
	}

	/**
	 * Removes a column: its cells go (with their elements), cells spanning it shrink, cells right of it move left.
	 */
	public static void removeColumn(GridLayout grid, int column) {
		for (Cell cell : new ArrayList<Cell>(grid.getCells())) {
			if (coversColumn(cell, column)) {
				if (span(cell.getColumnSpan()) > 1) {
					cell.setColumnSpan(span(cell.getColumnSpan()) - 1);
				} else {
					grid.getCells().remove(cell);
				}
			} else if (cell.getColumn() > column) {
				cell.setColumn(cell.getColumn() - 1);
			}
		}
		removeMetaInfo(grid, AxisType.COLUMN, column);
		shiftMetaInfo(grid, AxisType.COLUMN, column + 1, -1);
		sortCells(grid);
	}

	/** Removes a row: its cells go (with their elements), cells spanning it shrink, cells below move up. */
	public static void removeRow(GridLayout grid, int row) {
		for (Cell cell : new ArrayList<Cell>(grid.getCells())) {
			if (coversRow(cell, row)) {
				if (span(cell.getRowSpan()) > 1) {
					cell.setRowSpan(span(cell.getRowSpan()) - 1);
				} else {
					grid.getCells().remove(cell);
				}
			} else if (cell.getRow() > row) {
				cell.setRow(cell.getRow() - 1);
			}
		}
		removeMetaInfo(grid, AxisType.ROW, row);
		shiftMetaInfo(grid, AxisType.ROW, row + 1, -1);
		sortCells(grid);
	}

	/** Adds delta to the location of the meta infos of the axis at or after from. */
	public static void shiftMetaInfo(GridLayout grid, AxisType axis, int from, int delta) {
		for (MetaInfo info : grid.getMetaInfo()) {
			if (info.getAxis() == axis && info.getLocation() >= from) {
				info.setLocation(info.getLocation() + delta);
			}
		}
	}

	/** Removes the meta infos of the axis at the location. */
	public static void removeMetaInfo(GridLayout grid, AxisType axis, int location) {
		for (MetaInfo info : new ArrayList<MetaInfo>(grid.getMetaInfo())) {
			if (info.getAxis() == axis && info.getLocation() == location) {
				grid.getMetaInfo().remove(info);
			}
		}
	}

	/** @return the meta info of the axis at the location, or {@code null} */
	public static MetaInfo findMetaInfo(GridLayout grid, AxisType axis, int location) {
		for (MetaInfo info : grid.getMetaInfo()) {
			if (info.getAxis() == axis && info.getLocation() == location) {
				return info;
			}
		}
		return null;
	}

	/** @return {@code true} if a cell covering the column holds elements */
	public static boolean columnHasElements(GridLayout grid, int column) {
		for (Cell cell : grid.getCells()) {
			if (coversColumn(cell, column) && !cell.getElements().isEmpty()) {
				return true;
			}
		}
		return false;
	}

	/** @return {@code true} if a cell covering the row holds elements */
	public static boolean rowHasElements(GridLayout grid, int row) {
		for (Cell cell : grid.getCells()) {
			if (coversRow(cell, row) && !cell.getElements().isEmpty()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Moves the rows from the given row on into an empty grid layout (their meta infos with them; the column meta
	 * infos are copied). The given row must be a row border. The target should be part of the model already, so
	 * that a change recorder sees the cells arrive.
	 */
	public static void moveRows(GridLayout grid, GridLayout lower, int row) {
		for (Cell cell : new ArrayList<Cell>(grid.getCells())) {
			if (cell.getRow() >= row) {
				cell.setRow(cell.getRow() - row);
				lower.getCells().add(cell);
			}
		}
		for (MetaInfo info : new ArrayList<MetaInfo>(grid.getMetaInfo())) {
			if (info.getAxis() == AxisType.ROW && info.getLocation() >= row) {
				info.setLocation(info.getLocation() - row);
				lower.getMetaInfo().add(info);
			} else if (info.getAxis() == AxisType.COLUMN) {
				lower.getMetaInfo().add(EcoreUtil.copy(info));
			}
		}
		fillGaps(grid);
		fillGaps(lower);
	}

	/**
	 * Moves the columns from the given column on into an empty grid layout (their meta infos with them; the row
	 * meta infos are copied). The given column must be a column border. The target should be part of the model
	 * already, so that a change recorder sees the cells arrive.
	 */
	public static void moveColumns(GridLayout grid, GridLayout right, int column) {
		for (Cell cell : new ArrayList<Cell>(grid.getCells())) {
			if (cell.getColumn() >= column) {
				cell.setColumn(cell.getColumn() - column);
				right.getCells().add(cell);
			}
		}
		for (MetaInfo info : new ArrayList<MetaInfo>(grid.getMetaInfo())) {
			if (info.getAxis() == AxisType.COLUMN && info.getLocation() >= column) {
				info.setLocation(info.getLocation() - column);
				right.getMetaInfo().add(info);
			} else if (info.getAxis() == AxisType.ROW) {
				right.getMetaInfo().add(EcoreUtil.copy(info));
			}
		}
		fillGaps(grid);
		fillGaps(right);
	}

	/** @return the border nearest to the middle where the grid may be split into rows, or -1 */
	public static int middleRowBorder(GridLayout grid) {
		return middleBorder(grid, rows(grid), true);
	}

	/** @return the border nearest to the middle where the grid may be split into columns, or -1 */
	public static int middleColumnBorder(GridLayout grid) {
		return middleBorder(grid, columns(grid), false);
	}

	private static int middleBorder(GridLayout grid, int count, boolean rows) {
		int best = -1;
		for (int border = 1; border < count; border++) {
			boolean ok = rows ? isRowBorder(grid, border) : isColumnBorder(grid, border);
			if (ok && (best < 0 || Math.abs(2 * border - count) < Math.abs(2 * best - count))) {
				best = border;
			}
		}
		return best;
	}

	/**
	 * Puts the element in place of another element: the new element takes the index of the old one in its
	 * container.
	 */
	public static void replace(Element oldElement, Element newElement) {
		EcoreUtil.replace(oldElement, newElement);
	}

	/** @return the cells of the grid ordered by row and column */
	public static List<Cell> sortedCells(GridLayout grid) {
		List<Cell> cells = new ArrayList<Cell>(grid.getCells());
		cells.sort(new Comparator<Cell>() {
			@Override
			public int compare(Cell c1, Cell c2) {
				if (c1.getRow() != c2.getRow()) {
					return Integer.compare(c1.getRow(), c2.getRow());
				}
				return Integer.compare(c1.getColumn(), c2.getColumn());
			}
		});
		return cells;
	}
}
