/*
 * Editor-side wrapper for a model cell command; the cell, grid layout, old layout and old row and
 * column all live in the wrapped command, and the accessors here forward to it. saveState records
 * the cell's layout and position before a change. After execute and after undo alike, the
 * selection is the cell found at that saved position in the saved layout. Subclasses add their own
 * state through doSaveState and build new cells with createCell.
 */
package de.dalrivex.screen.editor.commands.grid;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editpart.IRefreshable;
import de.dalrivex.screen.editor.internal.editpart.GridLayoutEditPart;
import de.dalrivex.screen.model.core.AlignmentType;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ElementContainer;
import de.dalrivex.screen.model.core.GridLayout;
import de.dalrivex.screen.model.core.Position;

import java.util.List;

/**
 * Editor command that wraps a model cell command of a grid layout.
 */
public abstract class CellCommand<T extends de.dalrivex.screen.model.commands.grid.CellCommand> extends EmfGefWrapperCommand<T> {

	/**
	 * Set this before saveState, or no old position is recorded.
	 */
	public void setCell(Cell cell) {
		getCommand().setCell(cell);
	}

	public CellCommand(T command, IScreenEditorAccess screenEditorAccess) {
		super(command, screenEditorAccess);
	}

	/**
	 * Takes the column before the row; createCell(2, 0, 1, 1) gives a cell at column 2, row 0,
	 * spanning one column and one row, aligned to the beginning horizontally and centred
	 * vertically.
	 */
	protected Cell createCell(int col, int row, int colspan, int rowspan) {
		Cell newCell = CoreFactory.eINSTANCE.createCell();
		newCell.setRow(row);
		newCell.setColumn(col);
		newCell.setRowSpan(rowspan);
		newCell.setColumnSpan(colspan);

		newCell.setAlignmentX(AlignmentType.BEGINNING);
		newCell.setAlignmentY(AlignmentType.CENTER);
		return newCell;
	}
	
	/**
	 * Prints each cell's toString to standard output.
	 */
	protected void printCells(GridLayout model) {
		List<Cell> elements = model.getCells();
		for (int i=0; i<elements.size(); i++) {
			System.out.println(elements.get(i).toString());
			
		}
	}

	@Override
	public void refresh(GridLayout model) {
		Object o = getPartFromModel(model);
		if (o instanceof GridLayoutEditPart) {
			GridLayoutEditPart gep = (GridLayoutEditPart) o;
			gep.refreshAll(true, true);
		}
		refreshAllGridLayout(model);
	}

	/**
	 * Only refreshes the edit part when it is IRefreshable; unlike the grid overload, nothing
	 * grid-wide is refreshed.
	 */
	public void refresh(ElementContainer model) {
		Object o = getPartFromModel(model);
		if (o instanceof IRefreshable) {
			IRefreshable r = (IRefreshable) o;
			r.refreshAll(true, true);
			return;
		}
	}
	
	protected int getOldColumn() {
		return getCommand().getOldColumn();
	}

	protected int getOldRow() {
		return getCommand().getOldRow();
	}

	protected void setOldColumn(int oldColumn ) {
		getCommand().setOldColumn(oldColumn);
	}

	protected void setOldRow(int oldRow) {
		getCommand().setOldRow(oldRow);
	}

	protected void setOldLayout(GridLayout oldLayout) {
		getCommand().setOldLayout(oldLayout);
	}

	protected GridLayout getOldLayout() {
		return getCommand().getOldLayout();
	}

	/**
	 * Stores the current grid layout as the old layout, plus the cell's column and row, which the
	 * selection getters read back later.
	 */
	protected void determinOldCellPosition(Cell c) {
		setOldLayout(getGridLayout());
		setGridLayout(getOldLayout()); // the grid is refreshed after the cell left it
		setOldColumn(c.getColumn());
		setOldRow(c.getRow());
	}

	protected GridLayout getGridLayout() {
		return getCommand().getGridLayout();
	}

	protected Cell getCell() {
		return getCommand().getCell();
	}

	protected void saveState()  {
		// With no cell only doSaveState runs, and the old values already held by the wrapped
		// command stay as they are.
		if ( getCell() != null ) determinOldCellPosition(getCell());
		doSaveState();
	}

	/**
	 * For a cell saved at column 1, row 3, this returns oldLayout.findCell for position (1, 3); it
	 * relies on saveState having stored an old layout.
	 */
	@Override
	protected Element getSelectedModelElementAfterExecute() {
		Position p = CoreFactory.eINSTANCE.createPosition();
		p.setColumn(getOldColumn());
		p.setRow(getOldRow());
		return getOldLayout().findCell(p);
	}
	
	@Override
	protected Element getSelectedModelElementAfterUndo() {
		Position p = CoreFactory.eINSTANCE.createPosition();
		p.setColumn(getOldColumn());
		p.setRow(getOldRow());
		return getOldLayout().findCell(p);
	}

	/**
	 * Hook that does nothing here; it runs after the old cell position has been recorded.
	 */
	protected void doSaveState() {
	}

	public void setGridLayout(GridLayout gridLayout) {
		getCommand().setGridLayout(gridLayout);
	}
}
