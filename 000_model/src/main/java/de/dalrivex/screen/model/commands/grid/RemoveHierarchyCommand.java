package de.dalrivex.screen.model.commands.grid;

import de.dalrivex.screen.model.commands.utils.GridUtil;
import de.dalrivex.screen.model.core.AxisType;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.GridLayout;

import java.util.ArrayList;

import org.eclipse.emf.ecore.EObject;

/**
 * Removes one level of nesting: a grid layout that is the only element of a cell of an outer grid layout is
 * dissolved, its cells take the place of that cell in the outer grid. The outer grid gets the columns and rows
 * the inner one needs more than the cell spans (cells spanning across them grow); where the cell spans more,
 * the inner cells of the last column and row grow.
 */
public class RemoveHierarchyCommand extends CellCommand {

	private GridLayout oldContainer;

	/**
	 * @return the outer grid layout that received the cells
	 */
	public GridLayout getOldContainer() {
		// After execution the parent cell has left the outer grid, so the grid must be looked up
		// before that and stored.
		if (oldContainer == null) {
			return findOuterGrid(getGridLayout());
		}
		return oldContainer;
	}

	/**
	 * @return the grid layout the inner grid can be dissolved into, or {@code null}
	 */
	public static GridLayout findOuterGrid(GridLayout inner) {
		if (inner == null || !(inner.eContainer() instanceof Cell)) {
			return null;
		}
		Cell parentCell = (Cell) inner.eContainer();
		// The inner grid must be the cell's only element, otherwise the other elements would lose
		// their place when the cell goes.
		if (parentCell.getElements().size() != 1) {
			return null;
		}
		return GridUtil.getGrid(parentCell);
	}

	@Override
	protected EObject getContext() {
		return getOldContainer();
	}

	@Override
	protected boolean prepare() {
		return findOuterGrid(getGridLayout()) != null;
	}

	@Override
	protected void doExecute() {
		GridLayout inner = getGridLayout();
		oldContainer = findOuterGrid(inner);
		// Read now, while the cell still has its place in the outer grid.
		Cell parentCell = (Cell) inner.eContainer();
		int innerColumns = inner.calculateMaxColumns();
		int innerRows = inner.calculateMaxRows();
		int columnSpan = GridUtil.span(parentCell, AxisType.COLUMN);
		int rowSpan = GridUtil.span(parentCell, AxisType.ROW);
		// make room in the outer grid
		for (int i = columnSpan; i < innerColumns; i++) {
			GridUtil.insert(oldContainer, AxisType.COLUMN, GridUtil.lastColumn(parentCell) + 1);
			parentCell.setColumnSpan(parentCell.getColumnSpan() + 1);
			removeInsertedCells(parentCell);
		}
		for (int i = rowSpan; i < innerRows; i++) {
			GridUtil.insert(oldContainer, AxisType.ROW, GridUtil.lastRow(parentCell) + 1);
			parentCell.setRowSpan(parentCell.getRowSpan() + 1);
			removeInsertedCells(parentCell);
		}
		// Where the cell spans more than the inner grid needs, the rest goes to the inner cells
		// ending at its last column or row, e.g. span 4 over 2 inner columns adds 2.
		int extraColumns = Math.max(0, columnSpan - innerColumns);
		int extraRows = Math.max(0, rowSpan - innerRows);
		int column = parentCell.getColumn();
		int row = parentCell.getRow();
		// The parent cell is removed before the inner cells arrive, so they do not overlap it.
		oldContainer.getCells().remove(parentCell);
		// A copy, since adding each cell to the outer grid takes it out of the inner grid's list.
		for (Cell cell : new ArrayList<Cell>(inner.getCells())) {
			// Spans are widened before the offset, while positions are still relative to the inner
			// grid.
			if (GridUtil.lastColumn(cell) == innerColumns - 1) {
				cell.setColumnSpan(cell.getColumnSpan() + extraColumns);
			}
			if (GridUtil.lastRow(cell) == innerRows - 1) {
				cell.setRowSpan(cell.getRowSpan() + extraRows);
			}
			// e.g. inner column 1 in a parent cell at column 3 lands at column 4.
			cell.setColumn(cell.getColumn() + column);
			cell.setRow(cell.getRow() + row);
			oldContainer.getCells().add(cell);
		}
		oldContainer.arrangeCells();
	}

	/**
	 * Removes the cells an insertion created inside the area of the cell, which has grown over them.
	 */
	private void removeInsertedCells(Cell parentCell) {
		for (Cell cell : new ArrayList<Cell>(oldContainer.getCells())) {
			if (cell != parentCell && cell.getColumn() >= parentCell.getColumn()
					&& GridUtil.lastColumn(cell) <= GridUtil.lastColumn(parentCell)
					&& cell.getRow() >= parentCell.getRow() && GridUtil.lastRow(cell) <= GridUtil.lastRow(parentCell)) {
				oldContainer.getCells().remove(cell);
			}
		}
	}
}
