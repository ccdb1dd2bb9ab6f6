package de.dalrivex.screen.model.commands;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dalrivex.screen.model.commands.utils.GridUtil;
import de.dalrivex.screen.model.commands.utils.MessageUtil;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.core.FrameType;
import de.dalrivex.screen.model.core.GridLayout;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.core.Label;
import de.dalrivex.screen.model.core.impl.GridLayoutOperations;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.screen.model.screen.ScreenFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Models built in the tests, and the check that a command undoes and redoes exactly.
 */
public final class ModelFixture {

	private ModelFixture() {
	}

	/** @return a screen whose main frame holds a grid layout of columns x rows cells, each with a label "cXrY" */
	public static GridLayout grid(int columns, int rows) {
		// The screen is the root container; screen(o) and the undo check rely on that.
		Screen screen = ScreenFactory.eINSTANCE.createScreen();
		Frame frame = CoreFactory.eINSTANCE.createFrame();
		frame.setFrameType(FrameType.MAIN);
		screen.getFrames().add(frame);
		GridLayout grid = GridUtil.createGrid(columns, rows);
		for (Cell cell : grid.getCells()) {
			// Each label names its starting position, so layout strings show where content ended
			// up after a command.
			cell.getElements().add(label("c" + cell.getColumn() + "r" + cell.getRow(), screen));
		}
		frame.getElements().add(grid);
		return grid;
	}

	public static Label label(String text, Screen screen) {
		Label label = CoreFactory.eINSTANCE.createLabel();
		// The text serves as both key and text.
		label.setLabel(MessageUtil.createMessageEntry(text, text, screen));
		return label;
	}

	public static Screen screen(EObject o) {
		return (Screen) EcoreUtil.getRootContainer(o);
	}

	/** @return the cells as "column,row columnSpan x rowSpan [texts]" in row, column order */
	public static String layout(GridLayout grid) {
		StringJoiner sj = new StringJoiner("; ");
		// Sorting a copy leaves the grid's own cell list, and so the model, unchanged.
		List<Cell> cells = new ArrayList<Cell>(grid.getCells());
		cells.sort(GridLayoutOperations.ROW_MAJOR);
		for (Cell cell : cells) {
			StringJoiner texts = new StringJoiner(" ");
			for (Element e : cell.getElements()) {
				// Elements without a label text show by their class name, e.g. "GridLayout".
				texts.add(e instanceof HasMessage && ((HasMessage) e).getLabel() != null
						? MessageUtil.getText(((HasMessage) e).getLabel()) : e.eClass().getName());
			}
			sj.add(cell.getColumn() + "," + cell.getRow() + " " + cell.getColumnSpan() + "x" + cell.getRowSpan() + " ["
					+ texts + "]");
		}
		return sj.toString();
	}

	/**
	 * Executes the command and checks that undo restores the model exactly and redo (the editor's execute after an
	 * undo) brings the very result back.
	 */
	public static void executeAndCheckUndo(AbstractModelCommand command, EObject anyObjectOfModel) {
		EObject root = EcoreUtil.getRootContainer(anyObjectOfModel);
		// A deep copy of the whole model, compared structurally with EcoreUtil.equals.
		EObject before = EcoreUtil.copy(root);
		assertTrue(command.canExecute(), "command applies");
		command.execute();
		assertTrue(command.canUndo());
		// A command that changes nothing fails here, so every tested command must alter the model.
		assertFalse(EcoreUtil.equals(before, root), "command changed the model");
		EObject after = EcoreUtil.copy(root);
		command.undo();
		assertTrue(EcoreUtil.equals(before, root), "undo restores the model");
		// Redo calls execute again, so each command must run correctly after its own undo.
		command.execute();
		assertTrue(EcoreUtil.equals(after, root), "redo restores the result");
	}
}
