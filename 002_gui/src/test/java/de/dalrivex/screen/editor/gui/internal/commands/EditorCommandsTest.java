/*
 * Runs the gui's subframe, subframe button, groupline, grid title and table detail commands on a
 * screen rebuilt before each test: one main frame with a one-cell grid. Each test executes
 * commands and checks the model, then undoes them in reverse order and checks that the model is
 * back as before.
 */
package de.dalrivex.screen.editor.gui.internal.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.internal.editor.ScreenContext;
import de.dalrivex.screen.model.commands.utils.FrameUtil;
import de.dalrivex.screen.model.core.AlignmentType;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.core.FrameType;
import de.dalrivex.screen.model.core.GridLayout;
import de.dalrivex.screen.model.core.Groupline;
import de.dalrivex.screen.model.core.SubFrameButton;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.screen.model.screen.ScreenFactory;

import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The gui's editor commands for subframes, subframe buttons, grouplines, table detail frames and grid titles on a
 * screen built here (a main frame with a grid of one cell): each rule and its undo.
 */
class EditorCommandsTest {

	private Screen screen;

	private GridLayout grid;

	private IScreenEditorAccess access;

	@BeforeEach
	void buildScreen() {
		screen = ScreenFactory.eINSTANCE.createScreen();
		screen.getFrames().add(FrameUtil.createFrame(FrameType.MAIN, 0, "Main", screen)); //$NON-NLS-1$
		grid = (GridLayout) screen.findMainFrame().getLayout();
		ScreenContext context = new ScreenContext(screen);
		// The proxy answers getScreenContext with this screen's context and every other call with
		// null, so the commands may use only the screen context; a method with a primitive return
		// type would throw a NullPointerException through it.
		access = (IScreenEditorAccess) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { IScreenEditorAccess.class },
				(proxy, method, args) -> method.getName().equals("getScreenContext") ? context : null); //$NON-NLS-1$
	}

	/**
	 * Checks canExecute first, so a refused number fails here rather than inside execute; returns
	 * the frame made by the wrapped command.
	 */
	private Frame addSubFrame(int number) {
		AddSubFrameEditorCommand add = new AddSubFrameEditorCommand(access);
		add.setSubFrameNumber(number);
		add.setSubFramePageName("Details"); //$NON-NLS-1$
		assertTrue(add.canExecute());
		add.execute();
		return add.getCommand().getSubFrame();
	}

	@Test
	void subFrameIsAddedOncePerNumberAndUndone() {
		Frame frame = addSubFrame(3);
		assertEquals(List.of(frame), screen.getSubFrames());
		assertEquals(3, frame.getIndex());
		assertEquals("Details", frame.getLabel().getLabelValue()); //$NON-NLS-1$

		AddSubFrameEditorCommand again = new AddSubFrameEditorCommand(access);
		again.setSubFrameNumber(3);
		// Number 3 belongs to the frame added above, so a second subframe with it is refused.
		assertFalse(again.canExecute(), "a subframe number is used once");

		AddSubFrameEditorCommand add = new AddSubFrameEditorCommand(access);
		add.setSubFrameNumber(4);
		add.execute();
		// Undoing frame 4 leaves frame 3 in place: undo removes only what its own execute added.
		add.undo();
		assertEquals(List.of(frame), screen.getSubFrames());
	}

	@Test
	void subFrameButtonOpensTheSubFrameAndGoesWithItWhenRemoved() {
		Frame frame = addSubFrame(2);
		Cell cell = grid.findCell(0, 0);
		AddSubFrameButtonEditorCommand addButton = new AddSubFrameButtonEditorCommand(access);
		addButton.setParentElement(cell);
		addButton.setMessage("More..."); //$NON-NLS-1$
		addButton.setNumber(2);
		addButton.execute();
		SubFrameButton button = (SubFrameButton) addButton.getCommand().getSubFrameButton();
		assertSame(cell, button.eContainer());
		assertEquals(2, button.getSubFrameNumber());
		assertEquals("More...", button.getLabel().getLabelValue()); //$NON-NLS-1$
		assertEquals(List.of(button), screen.findSubFrameButtons(2));

		RemoveSubFrameEditorCommand remove = new RemoveSubFrameEditorCommand(access);
		remove.setSubFrame(frame);
		// The buttons are passed in explicitly; the command removes them from their cell together
		// with the frame, and its undo puts both back.
		remove.setButtons(screen.findSubFrameButtons(2));
		remove.execute();
		assertTrue(screen.getSubFrames().isEmpty());
		assertTrue(cell.getElements().isEmpty());

		remove.undo();
		assertEquals(List.of(frame), screen.getSubFrames());
		assertEquals(List.of(button), cell.getElements());
		// Undone after the removal's undo, in reverse order of execution, which empties the cell
		// again.
		addButton.undo();
		assertTrue(cell.getElements().isEmpty());
	}

	@Test
	void grouplineFillsItsCellAndBecomesTheGridTitle() {
		AddGrouplineEditorCommand missing = new AddGrouplineEditorCommand(access);
		missing.setGridLayout(grid);
		// Row 5 lies outside the grid's single cell, so the command refuses.
		missing.setRow(5);
		assertFalse(missing.canExecute(), "a groupline goes into a cell of the grid");

		// Without a row the groupline goes into cell 0,0 and stretches it: the cell's horizontal
		// alignment turns from BEGINNING to FILL, and back on undo.
		AddGrouplineEditorCommand add = new AddGrouplineEditorCommand(access);
		add.setGridLayout(grid);
		add.setMessage("Contact"); //$NON-NLS-1$
		add.execute();
		Cell cell = grid.findCell(0, 0);
		Groupline groupline = (Groupline) cell.getElements().get(0);
		assertEquals(AlignmentType.FILL, cell.getAlignmentX());

		ConvertToGridTitleEditorCommand convert = new ConvertToGridTitleEditorCommand(access);
		convert.setGridLayout(grid);
		convert.setGroupline(groupline);
		// Takes the groupline's text as the grid's label; undo leaves the grid without a label
		// again.
		convert.execute();
		assertEquals("Contact", grid.getLabel().getLabelValue()); //$NON-NLS-1$
		convert.undo();
		assertNull(grid.getLabel());

		add.undo();
		assertTrue(cell.getElements().isEmpty());
		assertEquals(AlignmentType.BEGINNING, cell.getAlignmentX());
	}

	@Test
	void tableDetailFrameIsAddedOnceAndRemoved() {
		AddTableDetailEditorCommand add = new AddTableDetailEditorCommand(access);
		add.setLabelText("Line"); //$NON-NLS-1$
		add.execute();
		Frame detail = screen.findTableDetail();
		assertEquals("Line", detail.getLabel().getLabelValue()); //$NON-NLS-1$
		// A second table detail frame is refused while one exists, and a removal is refused once
		// none is left.
		assertFalse(new AddTableDetailEditorCommand(access).canExecute(), "a screen has one table detail frame");

		RemoveTableDetailEditorCommand remove = new RemoveTableDetailEditorCommand(access);
		remove.execute();
		assertNull(screen.findTableDetail());
		assertFalse(new RemoveTableDetailEditorCommand(access).canExecute());
		remove.undo();
		// Undo restores the very frame instance that was removed, not a new one.
		assertSame(detail, screen.findTableDetail());
		add.undo();
		assertNull(screen.findTableDetail());
	}
}
