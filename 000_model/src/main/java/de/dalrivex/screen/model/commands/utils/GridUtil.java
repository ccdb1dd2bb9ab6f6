package de.dalrivex.screen.model.commands.utils;

import de.dalrivex.screen.model.core.AlignmentType;
import de.dalrivex.screen.model.core.AxisType;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.GridLayout;
import de.dalrivex.screen.model.core.MetaInfo;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Grid arithmetic shared by the grid commands. A grid layout's cells cover its columns x rows without gaps;
 * a cell covers {@code column .. column + columnSpan - 1} and {@code row .. row + rowSpan - 1}. The meta infos
 * of a grid describe one column ({@link AxisType#COLUMN}) or one row ({@link AxisType#ROW}) by its location.
 * The grid itself finds, counts and arranges its cells ({@link GridLayout#findCell(int, int)},
 * {@link GridLayout#calculateMaxColumns()}, {@link GridLayout#arrangeCells()}); the operations along one axis
 * (column or row) are written once here, for either axis.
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

	/**
	 * @return the single cell of a selection that lies in a grid layout, or {@code null}
	 */
	public static Cell singleCell(List<Element> elements) {
		// Only a selection of exactly one element counts, and that element must be a cell whose
		// container is a grid layout.
		if (elements == null || elements.size() != 1 || !(elements.get(0) instanceof Cell)) {
			return null;
		}
		Cell cell = (Cell) elements.get(0);
		return getGrid(cell) == null ? null : cell;
	}

	/**
	 * Spans below 1 count as 1, so a cell with span 0 still covers its own column or row.
	 */
	private static int span(int span) {
		return span < 1 ? 1 : span;
	}

	private static boolean isColumn(AxisType axis) {
		return axis == AxisType.COLUMN;
	}

	/** @return the cell's column or row */
	public static int start(Cell cell, AxisType axis) {
		return isColumn(axis) ? cell.getColumn() : cell.getRow();
	}

	/** Sets the cell's column or row. */
	public static void setStart(Cell cell, AxisType axis, int start) {
		if (isColumn(axis)) {
			cell.setColumn(start);
		} else {
			cell.setRow(start);
		}
	}

	/** @return how many columns or rows the cell spans (at least 1) */
	public static int span(Cell cell, AxisType axis) {
		return span(isColumn(axis) ? cell.getColumnSpan() : cell.getRowSpan());
	}

	private static void setSpan(Cell cell, AxisType axis, int span) {
		if (isColumn(axis)) {
			cell.setColumnSpan(span);
		} else {
			cell.setRowSpan(span);
		}
	}

	/** @return the last column or row the cell covers */
	public static int last(Cell cell, AxisType axis) {
		// A cell at column 2 with span 3 covers 2..4, so its last column is 4.
		return start(cell, axis) + span(cell, axis) - 1;
	}

	public static boolean covers(Cell cell, AxisType axis, int index) {
		return start(cell, axis) <= index && index <= last(cell, axis);
	}

	/** @return the number of columns or rows of the grid */
	public static int count(GridLayout grid, AxisType axis) {
		return isColumn(axis) ? grid.calculateMaxColumns() : grid.calculateMaxRows();
	}

	public static int lastColumn(Cell cell) {
		return last(cell, AxisType.COLUMN);
	}

	public static int lastRow(Cell cell) {
		return last(cell, AxisType.ROW);
	}

	/** @return a new empty cell, aligned as the editor aligns new cells */
	public static Cell createCell(int column, int row, int columnSpan, int rowSpan) {
		Cell cell = CoreFactory.eINSTANCE.createCell();
		cell.setColumn(column);
		cell.setRow(row);
		cell.setColumnSpan(columnSpan);
		cell.setRowSpan(rowSpan);
		// New cells begin at the left and are centred vertically.
		cell.setAlignmentX(AlignmentType.BEGINNING);
		cell.setAlignmentY(AlignmentType.CENTER);
		return cell;
	}

	/** @return a new grid layout of columns x rows empty cells */
	public static GridLayout createGrid(int columns, int rows) {
		// Cells are added row by row, left to right: createGrid(2, 2) adds (0,0), (1,0), (0,1),
		// (1,1).
		GridLayout grid = CoreFactory.eINSTANCE.createGridLayout();
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < columns; c++) {
				grid.getCells().add(createCell(c, r, 1, 1));
			}
		}
		return grid;
	}

	/** @return {@code true} if no cell spans across the border before the column or row index */
	public static boolean isBorder(GridLayout grid, AxisType axis, int index) {
		for (Cell cell : grid.getCells()) {
			// A cell crosses the border before index when it starts before index and ends at or
			// after it. A cell at column 1 with span 2 crosses border 2, but not border 1 or
			// border 3.
			if (start(cell, axis) < index && index <= last(cell, axis)) {
				return false;
			}
		}
		return true;
	}

	/** @return {@code true} if the grid may be split at the border before the column or row index */
	public static boolean canSplit(GridLayout grid, AxisType axis, int border) {
		// Border 0 and border count would leave one part empty, so only 1 .. count-1 are allowed.
		return border > 0 && border < count(grid, axis) && isBorder(grid, axis, border);
	}

	/**
	 * Inserts an empty column or row at the given index: cells at or after it move on, cells spanning across it
	 * grow.
	 */
	public static void insert(GridLayout grid, AxisType axis, int index) {
		AxisType across = isColumn(axis) ? AxisType.ROW : AxisType.COLUMN;
		// The new line needs one cell per line of the other axis.
		int count = count(grid, across);
		for (Cell cell : grid.getCells()) {
			// A cell starting at the index moves on, so the new line goes before it; a cell
			// spanning across it grows. When inserting column 2, a cell at column 2 moves to 3,
			// and a cell at 1 with span 2 (1..2) gets span 3.
			if (start(cell, axis) >= index) {
				setStart(cell, axis, start(cell, axis) + 1);
			} else if (last(cell, axis) >= index) {
				setSpan(cell, axis, span(cell, axis) + 1);
			}
		}
		shiftMetaInfo(grid, axis, index, 1);
		// Positions in the new line where no cell lies yet get an empty 1x1 cell, so the grid
		// keeps no gaps.
		for (int i = 0; i < count; i++) {
			int column = isColumn(axis) ? index : i;
			int row = isColumn(axis) ? i : index;
			if (grid.findCell(column, row) == null) {
				grid.getCells().add(createCell(column, row, 1, 1));
			}
		}
		grid.arrangeCells();
	}

	/**
	 * Removes a column or row: its cells go (with their elements), cells spanning it shrink, cells after it move
	 * back.
	 */
	public static void remove(GridLayout grid, AxisType axis, int index) {
		// The loop iterates a copy, since cells are removed from the list inside it.
		for (Cell cell : new ArrayList<Cell>(grid.getCells())) {
			if (covers(cell, axis, index)) {
				// A spanning cell shrinks and keeps its elements. A cell one line wide goes,
				// together with its elements.
				if (span(cell, axis) > 1) {
					setSpan(cell, axis, span(cell, axis) - 1);
				} else {
					grid.getCells().remove(cell);
				}
			} else if (start(cell, axis) > index) {
				setStart(cell, axis, start(cell, axis) - 1);
			}
		}
		// The meta infos of the removed line go first. The shift then starts after that line, so
		// location index+1 becomes index.
		removeMetaInfo(grid, axis, index);
		shiftMetaInfo(grid, axis, index + 1, -1);
		grid.arrangeCells();
	}

	/** Adds delta to the location of the meta infos of the axis at or after from. */
	private static void shiftMetaInfo(GridLayout grid, AxisType axis, int from, int delta) {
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

	/** @return {@code true} if a cell covering the column or row holds elements */
	public static boolean hasElements(GridLayout grid, AxisType axis, int index) {
		for (Cell cell : grid.getCells()) {
			if (covers(cell, axis, index) && !cell.getElements().isEmpty()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Moves the columns or rows from the given index on into an empty grid layout (their meta infos with them; the
	 * meta infos of the other axis are copied). The index must be a border. The target should be part of the model
	 * already, so that a change recorder sees the cells arrive.
	 */
	public static void moveLines(GridLayout grid, GridLayout target, AxisType axis, int from) {
		// The loop iterates a copy, since adding a cell to the target takes it out of this grid's
		// list.
		for (Cell cell : new ArrayList<Cell>(grid.getCells())) {
			if (start(cell, axis) >= from) {
				// Moved lines are renumbered from 0: with from 3, a cell at 4 becomes 1.
				setStart(cell, axis, start(cell, axis) - from);
				target.getCells().add(cell);
			}
		}
		for (MetaInfo info : new ArrayList<MetaInfo>(grid.getMetaInfo())) {
			if (info.getAxis() == axis && info.getLocation() >= from) {
				info.setLocation(info.getLocation() - from);
				target.getMetaInfo().add(info);
			} else if (info.getAxis() != axis) {
				target.getMetaInfo().add(EcoreUtil.copy(info));
			}
		}
		grid.arrangeCells();
		target.arrangeCells();
	}

	/** @return the border nearest to the middle where the grid may be split into columns or rows, or -1 */
	public static int middleBorder(GridLayout grid, AxisType axis) {
		int count = count(grid, axis);
		int best = -1;
		for (int border = 1; border < count; border++) {
			// Doubled distances avoid halves. With 5 columns, borders 2 and 3 are equally near the
			// middle (|4-5| = |6-5|), and the strict < keeps the first, 2.
			if (isBorder(grid, axis, border) && (best < 0 || Math.abs(2 * border - count) < Math.abs(2 * best - count))) {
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
		// The old element leaves its container.
		EcoreUtil.replace(oldElement, newElement);
	}
}
