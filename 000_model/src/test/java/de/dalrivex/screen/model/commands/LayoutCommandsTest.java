/*
 * Tests the commands that restructure layouts: splitting grids by row or at the middle column,
 * wrapping elements or cells in new grid layouts, adding, moving, reordering and removing notebook
 * panes, adding, swapping and removing split layouts, and adding and removing the main frame.
 * Models come from ModelFixture, where grid() places one grid under the main frame of a new
 * screen. Each command passes through executeAndCheckUndo, which ends with a redo, so assertSame
 * checks against objects returned by a command's getters show that the redo puts the same objects
 * back in place. Nested grids show up in layout strings as the class name "GridLayout", because
 * they carry no message.
 */
package de.dalrivex.screen.model.commands;

import static de.dalrivex.screen.model.commands.ModelFixture.executeAndCheckUndo;
import static de.dalrivex.screen.model.commands.ModelFixture.grid;
import static de.dalrivex.screen.model.commands.ModelFixture.layout;
import static de.dalrivex.screen.model.commands.ModelFixture.screen;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dalrivex.screen.model.commands.grid.SplitGridHorizontalAtRowCommand;
import de.dalrivex.screen.model.commands.grid.SplitGridVerticalCommand;
import de.dalrivex.screen.model.commands.grid.SurroundContainerWithGridLayoutCommand;
import de.dalrivex.screen.model.commands.grid.SurroundElementWithGridLayoutCommand;
import de.dalrivex.screen.model.commands.grid.SurroundGridLayoutWithNotebookLayoutCommand;
import de.dalrivex.screen.model.commands.pane.AddPaneCommand;
import de.dalrivex.screen.model.commands.pane.AfterPaneCommand;
import de.dalrivex.screen.model.commands.pane.BeforePaneCommand;
import de.dalrivex.screen.model.commands.pane.RemovePaneCommand;
import de.dalrivex.screen.model.commands.pane.ReorderPaneCommand;
import de.dalrivex.screen.model.commands.screen.AddMainFrameCommand;
import de.dalrivex.screen.model.commands.screen.RemoveMainFrameCommand;
import de.dalrivex.screen.model.commands.split.AddSplitLayoutCommand;
import de.dalrivex.screen.model.commands.split.RemoveSplitLayoutCommand;
import de.dalrivex.screen.model.commands.split.SplitGridHorizontalAtRowForSplitCommand;
import de.dalrivex.screen.model.commands.split.SwapElementsCommand;
import de.dalrivex.screen.model.commands.utils.MessageUtil;
import de.dalrivex.screen.model.core.AxisType;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.core.GridLayout;
import de.dalrivex.screen.model.core.NotebookLayout;
import de.dalrivex.screen.model.core.NotebookPane;
import de.dalrivex.screen.model.core.SplitLayout;
import de.dalrivex.screen.model.screen.Screen;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class LayoutCommandsTest {

	@Test
	void splitGridAtRowStacksTwoGridsInANewOuterGrid() {
		GridLayout grid = grid(2, 3);
		// The fixture places the grid directly in the main frame, so the frame's layout can be
		// compared before and after the split.
		Frame frame = (Frame) grid.eContainer();
		SplitGridHorizontalAtRowCommand split = new SplitGridHorizontalAtRowCommand();
		split.setLayout(grid);
		// Splitting at row 0 keeps row 0 in the original grid and moves rows 1 and 2, renumbered
		// as 0 and 1, into a second grid; a new outer grid with one column and two rows takes the
		// original grid's place in the frame.
		split.setRow(0);
		executeAndCheckUndo(split, grid);
		GridLayout outer = split.getNewLayout();
		assertSame(outer, frame.getLayout());
		assertEquals("0,0 1x1 [GridLayout]; 0,1 1x1 [GridLayout]", layout(outer));
		assertEquals("0,0 1x1 [c0r0]; 1,0 1x1 [c1r0]", layout(grid));
		assertEquals("0,0 1x1 [c0r1]; 1,0 1x1 [c1r1]; 0,1 1x1 [c0r2]; 1,1 1x1 [c1r2]", layout(split.getSecondLayout()));

		SplitGridHorizontalAtRowCommand outside = new SplitGridHorizontalAtRowCommand();
		outside.setLayout(grid);
		outside.setRow(1);
		// The original grid has only one row after the split, so row 1 lies outside it.
		assertFalse(outside.canExecute(), "a grid of one row cannot be split at row 1");
	}

	@Test
	void splitGridVerticalCutsAtTheMiddleColumn() {
		// Four columns are cut at the middle: columns 2 and 3 move into the second grid as columns
		// 0 and 1.
		GridLayout grid = grid(4, 1);
		SplitGridVerticalCommand split = new SplitGridVerticalCommand();
		split.setLayout(grid);
		executeAndCheckUndo(split, grid);
		assertEquals("0,0 1x1 [c0r0]; 1,0 1x1 [c1r0]", layout(grid));
		assertEquals("0,0 1x1 [c2r0]; 1,0 1x1 [c3r0]", layout(split.getSecondLayout()));
	}

	@Test
	void surroundElementAndContainerWithGridLayouts() {
		GridLayout grid = grid(1, 1);
		Cell cell = grid.getCells().get(0);
		// Gives the single cell two elements, c0r0 and second, so that wrapping the container has
		// more than one element to arrange.
		cell.getElements().add(ModelFixture.label("second", screen(grid)));
		SurroundContainerWithGridLayoutCommand container = new SurroundContainerWithGridLayoutCommand();
		// Wrapping the cell puts its elements into a new grid, one per column, c0r0 at 0,0 and
		// second at 1,0.
		container.setElement(cell);
		executeAndCheckUndo(container, grid);
		assertEquals("0,0 1x1 [c0r0]; 1,0 1x1 [second]", layout(container.getLayout()));

		SurroundElementWithGridLayoutCommand element = new SurroundElementWithGridLayoutCommand();
		// Wrapping that new grid places it in the first cell of a further grid, and the wrapper
		// takes its place at index 0 of the original cell.
		element.setElement(container.getLayout());
		executeAndCheckUndo(element, grid);
		assertSame(element.getLayout(), cell.getElements().get(0));
		assertSame(container.getLayout(), element.getLayout().getCells().get(0).getElements().get(0));
	}

	@Test
	void panesAddedMovedReorderedAndRemoved() {
		GridLayout grid = grid(1, 1);
		SurroundGridLayoutWithNotebookLayoutCommand surround = new SurroundGridLayoutWithNotebookLayoutCommand();
		surround.setScreen(screen(grid));
		surround.setGridLayout(grid);
		// The default page name is used for the pane that the wrapped grid moves into.
		surround.setDefaultPageName("Start");
		executeAndCheckUndo(surround, grid);
		NotebookLayout notebook = surround.getNotebookLayout();
		NotebookPane first = notebook.getNotebookPanes().get(0);
		assertSame(grid, first.getElements().get(0));

		RemovePaneCommand removeLast = new RemovePaneCommand();
		removeLast.setNotebookPane(first);
		// A notebook with only one pane refuses to remove it.
		assertFalse(removeLast.canExecute(), "the last pane stays");

		AddPaneCommand add = new AddPaneCommand();
		add.setScreen(screen(grid));
		add.setLayout(notebook);
		add.setPaneName("Second");
		// Two columns give the new pane a grid whose maximum column count is 2.
		add.setColumns(2);
		executeAndCheckUndo(add, grid);
		NotebookPane second = add.getNewPane();
		assertEquals("Second", MessageUtil.getText(second.getLabel()));
		assertEquals(2, ((GridLayout) second.getElements().get(0)).calculateMaxColumns());

		BeforePaneCommand before = new BeforePaneCommand();
		before.setNotebookPane(second);
		// Moving the second pane before the first swaps them, and getOldIndex keeps the earlier
		// position 1.
		executeAndCheckUndo(before, grid);
		assertEquals(Arrays.asList(second, first), notebook.getNotebookPanes());
		assertEquals(1, before.getOldIndex());
		AfterPaneCommand after = new AfterPaneCommand();
		after.setNotebookPane(first);
		// first is the last pane now, so it cannot move any further back.
		assertFalse(after.canExecute(), "the last pane cannot move after");

		ReorderPaneCommand reorder = new ReorderPaneCommand();
		reorder.setNotebookLayout(notebook);
		// Reordering sets the panes to exactly the order in the given list.
		reorder.setNotebookPanes(Arrays.asList(first, second));
		executeAndCheckUndo(reorder, grid);
		assertEquals(Arrays.asList(first, second), notebook.getNotebookPanes());

		RemovePaneCommand remove = new RemovePaneCommand();
		remove.setNotebookPane(first);
		// With two panes the removal is allowed, and getParent returns the notebook that held the
		// pane.
		executeAndCheckUndo(remove, grid);
		assertEquals(Arrays.asList(second), notebook.getNotebookPanes());
		assertSame(notebook, remove.getParent());
	}

	@Test
	void splitLayoutsAddedSwappedAndRemoved() {
		GridLayout grid = grid(1, 2);
		Frame frame = (Frame) grid.eContainer();
		SplitGridHorizontalAtRowForSplitCommand split = new SplitGridHorizontalAtRowForSplitCommand();
		split.setGridLayout(grid);
		// The row split yields a SplitLayout along the row axis, which replaces the grid as the
		// frame's layout.
		split.setRow(0);
		executeAndCheckUndo(split, grid);
		SplitLayout splitLayout = split.getOuterContainer();
		assertEquals(AxisType.ROW, splitLayout.getAxis());
		assertSame(splitLayout, frame.getLayout());

		SwapElementsCommand swap = new SwapElementsCommand();
		swap.setSplitLayout(splitLayout);
		// Swapping exchanges the pane contents, so the original grid moves from pane 0 to pane 1.
		executeAndCheckUndo(swap, grid);
		assertSame(grid, splitLayout.getSplitPanes().get(1).getElements().get(0));

		RemoveSplitLayoutCommand remove = new RemoveSplitLayoutCommand();
		remove.setSplitLayout(splitLayout);
		// Removing the split layout puts a grid in the frame with one cell per former pane,
		// stacked in rows, and each cell holds one of the pane grids.
		executeAndCheckUndo(remove, grid);
		assertSame(remove.getGridLayout(), frame.getLayout());
		assertEquals("0,0 1x1 [GridLayout]; 0,1 1x1 [GridLayout]", layout(remove.getGridLayout()));

		AddSplitLayoutCommand add = new AddSplitLayoutCommand();
		// Adds a split layout along the column axis in the original grid's first cell, and that
		// split layout starts with two panes.
		add.setParentElement(grid.getCells().get(0));
		add.setAxisType(AxisType.COLUMN);
		executeAndCheckUndo(add, grid);
		assertEquals(2, add.getSplitLayout().getSplitPanes().size());
	}

	@Test
	void mainFrameAddedOnlyWhenMissingAndRemoved() {
		// The fixture screen already has a main frame, so adding another one is refused.
		Screen screen = screen(grid(1, 1));
		AddMainFrameCommand addWhilePresent = new AddMainFrameCommand();
		addWhilePresent.setScreen(screen);
		assertFalse(addWhilePresent.canExecute(), "a screen has one main frame");

		RemoveMainFrameCommand remove = new RemoveMainFrameCommand();
		remove.setScreen(screen);
		executeAndCheckUndo(remove, screen);
		assertNull(screen.findMainFrame());

		AddMainFrameCommand add = new AddMainFrameCommand();
		add.setScreen(screen);
		// The new main frame gets a grid layout and a message entry with the given text.
		add.setLabelText("Main page");
		executeAndCheckUndo(add, screen);
		assertSame(add.getFrame(), screen.findMainFrame());
		assertTrue(add.getFrame().getLayout() instanceof GridLayout);
		assertEquals("Main page", MessageUtil.getText(add.getFrame().getLabel()));
	}
}
