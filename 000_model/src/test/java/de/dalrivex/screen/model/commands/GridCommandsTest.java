/*
 * Tests the grid commands: merging, fragmenting, adding, removing and moving columns and rows,
 * flattening a nested grid and clearing a grid. Each test builds a labelled grid with
 * ModelFixture.grid, where every cell starts with a label "cXrY", runs the command through
 * executeAndCheckUndo and compares ModelFixture.layout strings. In these strings cells are sorted
 * by row and then by column, and each is shown as "column,row spanxspan [texts]". The helper
 * gridWithSpan applies a merge without any undo check, so several tests can start from a grid
 * whose top row has a cell that spans two columns.
 */
package de.dalrivex.screen.model.commands;

import static de.dalrivex.screen.model.commands.ModelFixture.executeAndCheckUndo;
import static de.dalrivex.screen.model.commands.ModelFixture.grid;
import static de.dalrivex.screen.model.commands.ModelFixture.layout;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dalrivex.screen.model.commands.cell.FragmentCellHorizontallyCommand;
import de.dalrivex.screen.model.commands.cell.FragmentCellVerticallyCommand;
import de.dalrivex.screen.model.commands.grid.AddColumnCommand;
import de.dalrivex.screen.model.commands.grid.AddRowCommand;
import de.dalrivex.screen.model.commands.grid.MergeCellsCommand;
import de.dalrivex.screen.model.commands.grid.MoveColumnCommand;
import de.dalrivex.screen.model.commands.grid.MoveRowCommand;
import de.dalrivex.screen.model.commands.grid.RemoveColumnCommand;
import de.dalrivex.screen.model.commands.grid.RemoveGridLayoutContentCommand;
import de.dalrivex.screen.model.commands.grid.RemoveHierarchyCommand;
import de.dalrivex.screen.model.commands.grid.RemoveRowCommand;
import de.dalrivex.screen.model.commands.utils.GridUtil;
import de.dalrivex.screen.model.core.AxisType;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.GridLayout;
import de.dalrivex.screen.model.core.MetaInfo;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class GridCommandsTest {

	/**
	 * Returns the result of findCell; the merge test shows that a position inside a span, such as
	 * 1,0 after the merge, returns the spanning cell.
	 */
	private static Cell at(GridLayout grid, int column, int row) {
		return grid.findCell(column, row);
	}

	/**
	 * Wraps the given elements as the selection list that the canExecute overloads expect.
	 */
	private static List<Element> sel(Element... elements) {
		return Arrays.asList(elements);
	}

	/** 3x2 grid whose top row is one cell over columns 0-1 ("c0r0"), then "c2r0". */
	private static GridLayout gridWithSpan() {
		// Calls execute directly, since the merge is setup here and is not the behaviour under
		// test.
		GridLayout grid = grid(3, 2);
		MergeCellsCommand merge = new MergeCellsCommand();
		merge.addCell(at(grid, 0, 0));
		merge.addCell(at(grid, 1, 0));
		merge.execute();
		return grid;
	}

	@Test
	void mergeCollectsElementsIntoUpperLeftCellAndRefusesNonRectangles() {
		GridLayout grid = grid(2, 2);
		// Cells 0,0 and 1,1 do not form a rectangle, so no merge is possible.
		assertFalse(new MergeCellsCommand().canExecute(sel(at(grid, 0, 0), at(grid, 1, 1))), "diagonal cells");
		MergeCellsCommand merge = new MergeCellsCommand();
		// The cells are added in reverse order, yet the merged 2x1 cell still sits at 0,0 and
		// holds both labels in column order.
		merge.addCell(at(grid, 1, 0));
		merge.addCell(at(grid, 0, 0));
		executeAndCheckUndo(merge, grid);
		assertEquals("0,0 2x1 [c0r0 c1r0]; 0,1 1x1 [c0r1]; 1,1 1x1 [c1r1]", layout(grid));
		// findCell(1, 0) now returns the 2x1 cell at 0,0, which is the same object as the
		// upper-left cell of the merge.
		assertSame(at(grid, 1, 0), merge.getUpperLeftCell());
	}

	@Test
	void fragmentCutsSpanIntoSingleCells() {
		GridLayout grid = gridWithSpan();
		FragmentCellVerticallyCommand vertical = new FragmentCellVerticallyCommand();
		// The merged cell spans one row, so a vertical cut has nothing to divide.
		assertFalse(vertical.canExecute(sel(at(grid, 0, 0))), "no row span to cut");
		FragmentCellHorizontallyCommand horizontal = new FragmentCellHorizontallyCommand();
		horizontal.setCell(at(grid, 0, 0));
		// The horizontal cut leaves both labels in the first cell and adds an empty 1,0 cell.
		executeAndCheckUndo(horizontal, grid);
		assertEquals("0,0 1x1 [c0r0 c1r0]; 1,0 1x1 []; 2,0 1x1 [c2r0]; 0,1 1x1 [c0r1]; 1,1 1x1 [c1r1]; 2,1 1x1 [c2r1]",
				layout(grid));
	}

	@Test
	void addColumnAndRowGrowSpanningCells() {
		GridLayout grid = gridWithSpan();
		// Adding after column 0 inserts a new column 1 at the boundary inside the top span, so
		// that cell grows from 2x1 to 3x1, c1r1 moves to column 2 and the new 1,1 cell is empty.
		AddColumnCommand addColumn = new AddColumnCommand();
		addColumn.setCell(at(grid, 0, 1));
		addColumn.setAddAfter(true);
		executeAndCheckUndo(addColumn, grid);
		assertEquals("0,0 3x1 [c0r0 c1r0]; 3,0 1x1 [c2r0]; 0,1 1x1 [c0r1]; 1,1 1x1 []; 2,1 1x1 [c1r1]; 3,1 1x1 [c2r1]",
				layout(grid));

		// Adding a row above row 1 makes three rows; row 0 has two layout entries, so index 5 is
		// the fourth cell of the new row 1, which is 3,1.
		AddRowCommand addRow = new AddRowCommand();
		addRow.setCell(at(grid, 3, 1));
		addRow.setAddUpper(true);
		executeAndCheckUndo(addRow, grid);
		assertEquals(3, grid.calculateMaxRows());
		assertEquals("3,1 1x1 []", layout(grid).split("; ")[5]);
	}

	@Test
	void removeColumnShrinksSpansAndShiftsMetaInfo() {
		GridLayout grid = gridWithSpan();
		// Column meta info at location 2 should move to 1 once column 1 is removed, because it
		// lies to the right of the removed column.
		MetaInfo info = CoreFactory.eINSTANCE.createMetaInfo();
		info.setAxis(AxisType.COLUMN);
		info.setLocation(2);
		grid.getMetaInfo().add(info);
		RemoveColumnCommand remove = new RemoveColumnCommand();
		remove.setCell(at(grid, 1, 1));
		// Column 1 still holds the label c1r1, so it counts as having elements.
		assertTrue(remove.columnHasElements());
		executeAndCheckUndo(remove, grid);
		assertEquals("0,0 1x1 [c0r0 c1r0]; 1,0 1x1 [c2r0]; 0,1 1x1 [c0r1]; 1,1 1x1 [c2r1]", layout(grid));
		// The removal shrinks the top span from 2 columns to 1, drops c1r1 and shifts column 2 and
		// its meta info left by one.
		assertEquals(1, grid.getMetaInfo().get(0).getLocation());

		GridLayout single = grid(1, 2);
		// A grid with a single column keeps that column, so removing it is refused.
		assertFalse(new RemoveColumnCommand().canExecute(sel(at(single, 0, 0))), "the last column stays");
	}

	@Test
	void removeRowTakesItsCells() {
		GridLayout grid = grid(2, 3);
		// Row 1 goes away together with its labels, and row 2 is renumbered as row 1.
		RemoveRowCommand remove = new RemoveRowCommand();
		remove.setCell(at(grid, 1, 1));
		executeAndCheckUndo(remove, grid);
		assertEquals("0,0 1x1 [c0r0]; 1,0 1x1 [c1r0]; 0,1 1x1 [c0r2]; 1,1 1x1 [c1r2]", layout(grid));
	}

	@Test
	void moveColumnAndRowSwapNeighbours() {
		GridLayout grid = grid(2, 2);
		MoveColumnCommand move = new MoveColumnCommand();
		// Column 0 has no left neighbour, so a move in the "left" direction is refused.
		assertFalse(move.canExecute(sel(at(grid, 0, 0)), "left"), "nothing left of column 0");
		move.setCell(at(grid, 0, 0));
		move.setMoveRight(true);
		executeAndCheckUndo(move, grid);
		assertEquals("0,0 1x1 [c1r0]; 1,0 1x1 [c0r0]; 0,1 1x1 [c1r1]; 1,1 1x1 [c0r1]", layout(grid));

		MoveRowCommand moveRow = new MoveRowCommand();
		moveRow.setCell(at(grid, 0, 1));
		// With moveDown false, row 1 moves up and trades places with row 0.
		moveRow.setMoveDown(false);
		executeAndCheckUndo(moveRow, grid);
		assertEquals("0,0 1x1 [c1r1]; 1,0 1x1 [c0r1]; 0,1 1x1 [c1r0]; 1,1 1x1 [c0r0]", layout(grid));

		// Column 2 moving left would have to trade with columns covered by the 2x1 top cell, so
		// the move is refused.
		assertFalse(new MoveColumnCommand().canExecute(sel(at(gridWithSpan(), 2, 0)), "left"), "spanning cell");
	}

	@Test
	void removeHierarchyPutsInnerCellsIntoOuterGrid() {
		GridLayout outer = grid(2, 1);
		Cell parent = at(outer, 1, 0);
		parent.getElements().clear();
		GridLayout inner = GridUtil.createGrid(2, 2);
		// The label ends up at 2,1 after flattening, which is the inner cell at 1,1 offset by the
		// parent cell's column 1.
		inner.getCells().get(3).getElements().add(ModelFixture.label("inner", ModelFixture.screen(outer)));
		parent.getElements().add(inner);
		RemoveHierarchyCommand command = new RemoveHierarchyCommand();
		command.setGridLayout(inner);
		executeAndCheckUndo(command, outer);
		// getOldContainer reports the outer grid that held the parent cell of the inner grid.
		assertSame(outer, command.getOldContainer());
		assertEquals("0,0 1x1 [c0r0]; 1,0 1x1 []; 2,0 1x1 []; 0,1 1x1 []; 1,1 1x1 []; 2,1 1x1 [inner]", layout(outer));
	}

	@Test
	void removeGridLayoutContentLeavesOneEmptyCell() {
		GridLayout grid = grid(2, 2);
		RemoveGridLayoutContentCommand command = new RemoveGridLayoutContentCommand();
		command.setGridLayout(grid);
		executeAndCheckUndo(command, grid);
		assertEquals("0,0 1x1 []", layout(grid));
		// Once the content is cleared, prepare reports that there is nothing left to remove.
		assertFalse(command.prepare(), "an empty grid has no content to remove");
	}
}
