/*
 * Runs the editor's grid, notebook pane, split layout and main frame commands on an in-memory
 * screen, with a CommandStack and a proxy editor access standing in for the editor. The run helper
 * sets a selector on each command, executes it on the stack, and compares EcoreUtil copies to
 * prove that the model changed, that undo restores it and that redo restores the result. Commands
 * within one test are chained on the same grid, so each later command finds cells where the
 * earlier ones left them. Applicability is checked both by command id through CommandsRegistry and
 * on command objects directly.
 */
package de.dalrivex.screen.editor.internal.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dalrivex.screen.editor.commands.CommonCommand;
import de.dalrivex.screen.editor.commands.grid.MergeCellsEditorCommand;
import de.dalrivex.screen.editor.commands.grid.RemoveRowEditorCommand;
import de.dalrivex.screen.editor.editor.IScreenContext;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.internal.commands.grid.AddColumnEditorCommand;
import de.dalrivex.screen.editor.internal.commands.grid.AddRowEditorCommand;
import de.dalrivex.screen.editor.internal.commands.grid.FragmentCellHorizontallyEditorCommand;
import de.dalrivex.screen.editor.internal.commands.grid.FragmentCellVerticallyEditorCommand;
import de.dalrivex.screen.editor.internal.commands.grid.MoveColumnEditorCommand;
import de.dalrivex.screen.editor.internal.commands.grid.MoveRowEditorCommand;
import de.dalrivex.screen.editor.internal.commands.grid.RemoveColumnEditorCommand;
import de.dalrivex.screen.editor.internal.commands.grid.RemoveGridLayoutContentEditorCommand;
import de.dalrivex.screen.editor.internal.commands.grid.RemoveHierarchyEditorCommand;
import de.dalrivex.screen.editor.internal.commands.grid.SplitGridHorizontalAtRowEditorCommand;
import de.dalrivex.screen.editor.internal.commands.grid.SplitGridHorizontalEditorCommand;
import de.dalrivex.screen.editor.internal.commands.grid.SplitGridVerticalEditorCommand;
import de.dalrivex.screen.editor.internal.commands.grid.SurroundContainerWithGridLayoutEditorCommand;
import de.dalrivex.screen.editor.internal.commands.grid.SurroundElementWithGridLayoutEditorCommand;
import de.dalrivex.screen.editor.internal.commands.grid.SurroundGridLayoutWithNotebookLayoutEditorCommand;
import de.dalrivex.screen.editor.internal.commands.pane.AddPaneEditorCommand;
import de.dalrivex.screen.editor.internal.commands.pane.RemovePaneEditorCommand;
import de.dalrivex.screen.editor.internal.commands.pane.ReorderPaneEditorCommand;
import de.dalrivex.screen.editor.internal.commands.screen.AddMainFrameEditorCommand;
import de.dalrivex.screen.editor.internal.commands.screen.RemoveMainFrameEditorCommand;
import de.dalrivex.screen.editor.internal.commands.split.AddVerticalSplitLayoutEditorCommand;
import de.dalrivex.screen.editor.internal.commands.split.RemoveSplitLayoutEditorCommand;
import de.dalrivex.screen.editor.internal.commands.split.SplitGridHorizontalAtRowForSplitEditorCommand;
import de.dalrivex.screen.editor.internal.commands.split.SplitGridVerticalAtColumnForSplitEditorCommand;
import de.dalrivex.screen.editor.internal.commands.split.SwapElementsEditorCommand;
import de.dalrivex.screen.editor.internal.handler.tester.CommandsRegistry;
import de.dalrivex.screen.model.commands.utils.GridUtil;
import de.dalrivex.screen.model.commands.utils.MessageUtil;
import de.dalrivex.screen.model.core.AxisType;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.core.FrameType;
import de.dalrivex.screen.model.core.GridLayout;
import de.dalrivex.screen.model.core.Label;
import de.dalrivex.screen.model.core.NotebookLayout;
import de.dalrivex.screen.model.core.NotebookPane;
import de.dalrivex.screen.model.core.SplitLayout;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.screen.model.screen.ScreenFactory;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.commands.CommandStack;
import org.junit.jupiter.api.Test;

/**
 * The editor's layout commands, set up as their handlers and the grid handles do, run on the GEF command
 * stack of the editor: each changes the model, selects the element the user works on next, and is undone
 * and redone exactly by the stack; a command that does not apply says so and stays off the stack.
 */
class LayoutEditorCommandsTest {

	/**
	 * JUnit Jupiter makes a new instance for each test method by default, so every test starts
	 * with an empty screen, an unattached frame and an empty stack.
	 */
	private final Screen screen = ScreenFactory.eINSTANCE.createScreen();
	private final Frame frame = CoreFactory.eINSTANCE.createFrame();
	/**
	 * Field initializers run in declaration order, so screen already exists when the access proxy
	 * captures it.
	 */
	private final IScreenEditorAccess access = access(screen);
	/**
	 * The stack is shared by all run calls in one test; because run ends on redo, every earlier
	 * command stays executed under the next one.
	 */
	private final CommandStack stack = new CommandStack();
	/** the element the last command selected after execute (0) and after undo (1) */
	private final Element[] selected = new Element[2];

	/** a main frame holding a grid of columns x rows, each cell with a label */
	private GridLayout grid(int columns, int rows) {
		// The frame is typed MAIN and attached only here, so a test that builds no grid has a
		// screen without frames.
		frame.setFrameType(FrameType.MAIN);
		screen.getFrames().add(frame);
		GridLayout grid = GridUtil.createGrid(columns, rows);
		for (Cell cell : grid.getCells()) {
			Label label = CoreFactory.eINSTANCE.createLabel();
			// Each label names its own cell, for example the cell at column 1, row 0 gets "c1r0",
			// so cells that have been moved still compare as different in the equality checks.
			String text = "c" + cell.getColumn() + "r" + cell.getRow();
			label.setLabel(MessageUtil.createMessageEntry(text, text, screen));
			cell.getElements().add(label);
		}
		frame.getElements().add(grid);
		return grid;
	}

	/** executes the command on the stack, checks undo and redo, and leaves it executed */
	private <C extends CommonCommand> C run(C command) {
		// A one-element array, because the selector lambda may only capture an effectively final
		// local; each selection the command makes overwrites last[0].
		Element[] last = new Element[1];
		command.setSelector(e -> last[0] = e);
		// This is asserted before executing because CommandStack.execute ignores a command whose
		// canExecute is false, and the checks below would then fail with a less clear message.
		assertTrue(command.canExecute(), "applies: " + command.getLabel());
		// The copy is taken before execute because commands change the screen in place; comparison
		// is by structure, not by identity.
		EObject before = EcoreUtil.copy(screen);
		stack.execute(command);
		// Read at once, because the undo below may overwrite last[0].
		selected[0] = last[0];
		EObject after = EcoreUtil.copy(screen);
		// A command that leaves the model equal fails here, so run only accepts commands that
		// change something.
		assertFalse(EcoreUtil.equals(before, screen), "changed the model");
		stack.undo();
		// If undo selects nothing, last[0] still holds the execute selection, so selected[1] then
		// equals selected[0].
		selected[1] = last[0];
		assertTrue(EcoreUtil.equals(before, screen), "undo restores the model");
		// Ends on redo so the command stays executed for the next step; what redo selects is not
		// recorded.
		stack.redo();
		assertTrue(EcoreUtil.equals(after, screen), "redo restores the result");
		return command;
	}

	/**
	 * Cells are always looked up by position after a command, because adding, moving and merging
	 * change which cell object sits where.
	 */
	private static Cell cell(GridLayout grid, int column, int row) {
		return grid.findCell(column, row);
	}

	@Test
	void cellCommandsOfTheMenuAndTheHandlesChangeRowsAndColumns() {
		GridLayout grid = grid(2, 2);
		Cell c00 = cell(grid, 0, 0);

		// In a 2 x 2 grid, adding after cell (0,0) inserts a new column at index 1 and pushes the
		// old column 1 to index 2: the result has 3 columns, and (1,0) is the new, empty cell.
		AddColumnEditorCommand addColumn = new AddColumnEditorCommand(access);
		addColumn.setCell(c00);
		addColumn.setAddAfter(true);
		run(addColumn);
		assertEquals(3, grid.calculateMaxColumns());
		assertTrue(cell(grid, 1, 0).getElements().isEmpty(), "the new column is right of the cell");
		assertSame(c00, selected[0]);

		AddRowEditorCommand addRow = new AddRowEditorCommand(access);
		addRow.setCell(c00);
		// Adding above c00 gives 3 rows and moves c00 from row 0 to row 1, while the cell object
		// stays the same.
		addRow.setAddUpper(true);
		run(addRow);
		assertEquals(3, grid.calculateMaxRows());
		assertSame(c00, cell(grid, 0, 1));

		// Column 1 is the empty column added above, which columnHasElements confirms; removing it
		// goes back to 2 columns and selects the cell at (0,0) to its left.
		RemoveColumnEditorCommand removeColumn = new RemoveColumnEditorCommand(access);
		removeColumn.setCell(cell(grid, 1, 0));
		removeColumn.setGridLayout(grid);
		assertFalse(removeColumn.columnHasElements());
		run(removeColumn);
		assertEquals(2, grid.calculateMaxColumns());
		assertSame(cell(grid, 0, 0), selected[0], "the cell left of the removed column");

		// Cell (0,0) now lies in the empty upper row added above, so removing that row brings c00
		// back to (0,0).
		RemoveRowEditorCommand removeRow = new RemoveRowEditorCommand(access);
		removeRow.setCell(cell(grid, 0, 0));
		run(removeRow);
		assertEquals(2, grid.calculateMaxRows());
		assertSame(c00, cell(grid, 0, 0));

		// Both moves take c00 itself, because a move carries the cell object: right takes it from
		// (0,0) to (1,0), down then to (1,1).
		MoveColumnEditorCommand moveColumn = new MoveColumnEditorCommand(access);
		moveColumn.setCell(c00);
		moveColumn.setMoveRight(true);
		run(moveColumn);
		MoveRowEditorCommand moveRow = new MoveRowEditorCommand(access);
		moveRow.setCell(c00);
		moveRow.setMoveDown(true);
		run(moveRow);
		assertSame(c00, cell(grid, 1, 1));
		assertSame(c00, selected[0], "the moved cell stays selected");

		// Merging (0,0) with (1,0) leaves one cell spanning 2 columns at (0,0), so the grid holds
		// 3 cells.
		MergeCellsEditorCommand merge = new MergeCellsEditorCommand(access);
		merge.addCell(cell(grid, 0, 0));
		merge.addCell(cell(grid, 1, 0));
		run(merge);
		Cell merged = cell(grid, 0, 0);
		assertEquals(2, merged.getColumnSpan());
		assertSame(merged, selected[0]);

		// Fragmenting the 2-column cell horizontally splits it back into two cells, giving 4
		// again, and selects the cell now at (0,0).
		FragmentCellHorizontallyEditorCommand fragment = new FragmentCellHorizontallyEditorCommand(access);
		fragment.setCell(merged);
		run(fragment);
		assertEquals(4, grid.getCells().size());
		assertSame(cell(grid, 0, 0), selected[0]);
	}

	@Test
	void commandsThatDoNotApplySaySoAndStayOffTheStack() {
		// A 2 x 1 grid, so every row command meets a grid of one row while columns still have a
		// neighbour on one side.
		GridLayout grid = grid(2, 1);
		CommandsRegistry registry = new CommandsRegistry();
		List<Element> first = Arrays.asList(cell(grid, 0, 0));
		// The registry answers by command id for a list of elements, and some calls take an extra
		// argument such as "left" or "right"; an unknown id is answered false.
		assertFalse(registry.canExecute(RemoveRowEditorCommand.ID, first), "a grid keeps its last row");
		assertTrue(registry.canExecute(RemoveColumnEditorCommand.ID, first));
		assertFalse(registry.canExecute("MoveColumnEditorCommand", first, "left"), "no column left of the first");
		assertTrue(registry.canExecute("MoveColumnEditorCommand", first, "right"));
		assertFalse(registry.canExecute("MoveRowEditorCommand", first), "a single row does not move");
		assertFalse(registry.canExecute("FragmentCellVerticallyEditorCommand", first), "a cell of one row");
		assertFalse(registry.canExecute("MergeCellsEditorCommand", first), "one cell is no merge");
		assertFalse(registry.canExecute("AnUnknownCommand", first));

		// With one row, vertical fragmenting does not apply; the main frame command does not apply
		// either, because grid() has already put a main frame on the screen.
		FragmentCellVerticallyEditorCommand fragment = new FragmentCellVerticallyEditorCommand(access);
		fragment.setCell(cell(grid, 0, 0));
		AddMainFrameEditorCommand addMainFrame = new AddMainFrameEditorCommand(access);
		for (CommonCommand command : Arrays.<CommonCommand> asList(fragment, addMainFrame)) {
			assertFalse(command.canExecute(), command.getLabel());
			// They are handed to the stack anyway: canUndo staying false shows the stack did not
			// take them.
			stack.execute(command);
			assertFalse(stack.canUndo(), "nothing to undo: " + command.getLabel());
		}
	}

	@Test
	void gridLayoutsSplitSurroundedAndTheirHierarchyRemoved() {
		GridLayout grid = grid(2, 2);
		// The horizontal split wraps the grid in a new outer grid, which becomes the frame's
		// layout; the outer grid has 2 cells, and the original grid keeps 1 of its 2 rows.
		SplitGridHorizontalEditorCommand horizontal = new SplitGridHorizontalEditorCommand(access);
		horizontal.setLayout(grid);
		run(horizontal);
		GridLayout outer = (GridLayout) frame.getLayout();
		assertSame(outer, selected[0], "the new outer grid is selected");
		assertSame(grid, selected[1], "undo selects the grid again");
		assertEquals(2, outer.getCells().size());
		assertEquals(1, grid.calculateMaxRows());

		// The grid split above now has 1 row of 2 columns; splitting it vertically leaves it 1
		// column wide.
		SplitGridVerticalEditorCommand vertical = new SplitGridVerticalEditorCommand(access);
		vertical.setLayout(grid);
		run(vertical);
		assertEquals(1, grid.calculateMaxColumns());

		Cell cell = cell(grid, 0, 0);
		Element label = cell.getElements().get(0);
		// Wrapping the label puts a new grid in the label's cell; execute selects that grid, undo
		// selects the label.
		SurroundElementWithGridLayoutEditorCommand element = new SurroundElementWithGridLayoutEditorCommand(access);
		element.setElement(label);
		run(element);
		GridLayout inner = (GridLayout) cell.getElements().get(0);
		assertSame(inner, selected[0]);
		assertSame(label, selected[1]);

		// Dissolving the inner grid puts its label back into the outer grid's cell. The cell is
		// looked up again because the command may leave a different cell object at (0,0).
		RemoveHierarchyEditorCommand hierarchy = new RemoveHierarchyEditorCommand(access);
		hierarchy.setGridLayout(inner);
		run(hierarchy);
		cell = cell(grid, 0, 0);
		assertSame(label, cell.getElements().get(0), "the inner cells are the outer grid's cells again");
		assertSame(grid, selected[0]);

		// Wrapping the container puts the cell's content into a new grid inside that same cell, so
		// the label ends up one level deeper.
		SurroundContainerWithGridLayoutEditorCommand container = new SurroundContainerWithGridLayoutEditorCommand(access);
		container.setElement(cell);
		run(container);
		assertSame(label, ((GridLayout) cell.getElements().get(0)).getCells().get(0).getElements().get(0));

		// This is the grid the horizontal split placed in the outer grid's lower cell; it has a
		// single row, so splitting it at row 0 is refused and the command is never run.
		GridLayout lower = (GridLayout) cell(outer, 0, 1).getElements().get(0);
		SplitGridHorizontalAtRowEditorCommand atRow = new SplitGridHorizontalAtRowEditorCommand(access);
		atRow.setLayout(lower);
		atRow.setRow(0);
		assertFalse(atRow.canExecute(), "a grid of one row is not split");

		// Removing the content leaves the grid with exactly one empty cell.
		RemoveGridLayoutContentEditorCommand content = new RemoveGridLayoutContentEditorCommand(access);
		content.setGridLayout(lower);
		run(content);
		assertEquals(1, lower.getCells().size());
		assertTrue(lower.getCells().get(0).getElements().isEmpty());
	}

	@Test
	void notebookPanesAddedReorderedAndRemoved() {
		GridLayout grid = grid(1, 1);
		// A 1 x 1 grid is wrapped in a notebook, which becomes the frame's layout; the default
		// page name is given to the first pane.
		SurroundGridLayoutWithNotebookLayoutEditorCommand surround = new SurroundGridLayoutWithNotebookLayoutEditorCommand(access);
		surround.setGridLayout(grid);
		surround.setDefaultPageName("Start");
		run(surround);
		NotebookLayout notebook = (NotebookLayout) frame.getLayout();
		NotebookPane start = notebook.getNotebookPanes().get(0);
		assertSame(notebook, selected[0]);

		AddPaneEditorCommand add = new AddPaneEditorCommand(access);
		add.setLayout(notebook);
		add.setPaneName("Second");
		run(add);
		NotebookPane second = notebook.getNotebookPanes().get(1);
		assertEquals("Second", MessageUtil.getText(second.getLabel()));
		assertSame(second, selected[0], "the new pane is selected");

		// The command takes the complete new order of panes, not a single move.
		ReorderPaneEditorCommand reorder = new ReorderPaneEditorCommand(access);
		reorder.setNotebookLayout(notebook);
		reorder.setPanes(Arrays.asList(second, start));
		run(reorder);
		assertEquals(Arrays.asList(second, start), notebook.getNotebookPanes());

		// Removing a pane selects the pane that remains; undo selects the removed pane again.
		RemovePaneEditorCommand remove = new RemovePaneEditorCommand(access);
		remove.setPage(second);
		run(remove);
		assertEquals(Arrays.asList(start), notebook.getNotebookPanes());
		assertSame(start, selected[0], "the remaining pane is selected");
		assertSame(second, selected[1]);

		// A notebook with one pane refuses to remove it; the command is only checked, never run.
		RemovePaneEditorCommand removeLast = new RemovePaneEditorCommand(access);
		removeLast.setPage(start);
		assertFalse(removeLast.canExecute(), "the last pane stays");
	}

	@Test
	void splitLayoutsMadeFromGridsSwappedAndRemoved() {
		GridLayout grid = grid(2, 2);
		// Splitting the 2 x 2 grid at column 1 makes a split layout on the COLUMN axis the frame's
		// layout; undo selects the grid again.
		SplitGridVerticalAtColumnForSplitEditorCommand atColumn = new SplitGridVerticalAtColumnForSplitEditorCommand(access);
		atColumn.setGridLayout(grid);
		atColumn.setColumn(1);
		run(atColumn);
		SplitLayout split = (SplitLayout) frame.getLayout();
		assertEquals(AxisType.COLUMN, split.getAxis());
		assertSame(split, selected[0]);
		assertSame(grid, selected[1]);

		// Swapping moves the grid from the first split pane into the second.
		SwapElementsEditorCommand swap = new SwapElementsEditorCommand(access);
		swap.setSplitLayout(split);
		run(swap);
		assertSame(grid, split.getSplitPanes().get(1).getElements().get(0));

		// Splitting the grid at row 0 inside its split pane nests a second split layout, on the
		// ROW axis, in that pane.
		SplitGridHorizontalAtRowForSplitEditorCommand atRow = new SplitGridHorizontalAtRowForSplitEditorCommand(access);
		atRow.setGridLayout(grid);
		atRow.setRow(0);
		run(atRow);
		assertEquals(AxisType.ROW, ((SplitLayout) split.getSplitPanes().get(1).getElements().get(0)).getAxis());

		// Removing the outer split layout leaves a single grid of 2 columns as the frame's layout,
		// and that grid is selected.
		RemoveSplitLayoutEditorCommand remove = new RemoveSplitLayoutEditorCommand(access);
		remove.setSplitLayout(split);
		run(remove);
		GridLayout replacing = (GridLayout) frame.getLayout();
		assertEquals(2, replacing.calculateMaxColumns());
		assertSame(replacing, selected[0]);

		// The command gets the cell as its parent; afterwards the cell holds a split layout on the
		// ROW axis.
		AddVerticalSplitLayoutEditorCommand add = new AddVerticalSplitLayoutEditorCommand(access);
		add.setParentElement(cell(replacing, 0, 0));
		run(add);
		assertTrue(cell(replacing, 0, 0).getElements().stream().anyMatch(e -> e instanceof SplitLayout
				&& ((SplitLayout) e).getAxis() == AxisType.ROW));
	}

	@Test
	void mainFrameRemovedAndAddedAgain() {
		grid(1, 1);
		// Removing the frame leaves the screen without a main frame, so a second remove command is
		// refused.
		run(new RemoveMainFrameEditorCommand(access));
		assertNull(screen.findMainFrame());
		assertFalse(new RemoveMainFrameEditorCommand(access).canExecute(), "no main frame to remove");

		// The label text becomes the new frame's label, and execute selects the new frame's
		// layout, not the frame.
		AddMainFrameEditorCommand add = new AddMainFrameEditorCommand(access);
		add.setLabelText("Main page");
		run(add);
		Frame mainFrame = screen.findMainFrame();
		assertEquals("Main page", MessageUtil.getText(mainFrame.getLabel()));
		assertSame(mainFrame.getLayout(), selected[0], "the new frame's layout is selected");
	}

	/** the editor as its commands see it: the screen, an edit part viewer without parts */
	private static IScreenEditorAccess access(Screen screen) {
		// The context answers only getScreen; every other method returns null, or false for
		// boolean methods.
		IScreenContext context = proxy(IScreenContext.class, name -> "getScreen".equals(name) ? screen : null);
		// The registry is an empty map, so lookups of edit parts for model elements find nothing
		// and no viewer parts are involved.
		EditPartViewer viewer = proxy(EditPartViewer.class,
				name -> "getEditPartRegistry".equals(name) ? new HashMap<Object, Object>() : null);
		return proxy(IScreenEditorAccess.class, name -> {
			switch (name) {
			case "getScreenContext":
				return context;
			case "getActiveEditPartViewer":
				return viewer;
			case "getCommandsRegistry":
				// A new registry for every call, so its canExecute answers depend only on the
				// elements passed in.
				return new CommandsRegistry();
			default:
				return null;
			}
		});
	}

	/**
	 * Methods with a boolean return type answer false, because an InvocationHandler that returns
	 * null for a primitive return type makes the proxy call throw a NullPointerException; all
	 * other methods get what answer gives for the method name.
	 */
	private static <T> T proxy(Class<T> type, java.util.function.Function<String, Object> answer) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
				(p, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE
						: answer.apply(method.getName())));
	}
}
