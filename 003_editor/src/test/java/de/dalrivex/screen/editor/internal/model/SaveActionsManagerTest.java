/*
 * Builds a main frame whose grid cell holds a table with one column, and puts a button and a check
 * box in that column, each with an empty message entry as its label. It then runs
 * SaveActionsManager.cleanupButtons on the screen and checks that the button's label is now null
 * while the check box still has its label.
 */
package de.dalrivex.screen.editor.internal.model;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import de.dalrivex.screen.model.core.Button;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.CheckBox;
import de.dalrivex.screen.model.core.Column;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.core.FrameType;
import de.dalrivex.screen.model.core.GridLayout;
import de.dalrivex.screen.model.core.Table;
import de.dalrivex.screen.model.messages.MessagesFactory;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.screen.model.screen.ScreenFactory;

import org.junit.jupiter.api.Test;

/**
 * The save action "Remove empty button columns" (preference page Save actions) takes the labels off the
 * buttons in the table of the main frame; the check boxes keep theirs, they have their own save action.
 */
class SaveActionsManagerTest {

	@Test
	void buttonsInTheTableLoseTheirLabels() {
		// Both labels are new, empty entries; the text does not matter, only whether the label is
		// still set afterwards.
		Button button = CoreFactory.eINSTANCE.createButton();
		button.setLabel(MessagesFactory.eINSTANCE.createMessageEntry());
		CheckBox checkBox = CoreFactory.eINSTANCE.createCheckBox();
		checkBox.setLabel(MessagesFactory.eINSTANCE.createMessageEntry());
		Column column = CoreFactory.eINSTANCE.createColumn();
		column.getElements().add(button);
		column.getElements().add(checkBox);
		Table table = CoreFactory.eINSTANCE.createTable();
		table.getElements().add(column);
		Cell cell = CoreFactory.eINSTANCE.createCell();
		cell.getElements().add(table);
		GridLayout grid = CoreFactory.eINSTANCE.createGridLayout();
		grid.getCells().add(cell);
		Frame frame = CoreFactory.eINSTANCE.createFrame();
		frame.setFrameType(FrameType.MAIN);
		frame.getElements().add(grid);
		Screen screen = ScreenFactory.eINSTANCE.createScreen();
		screen.getFrames().add(frame);

		// The whole chain from screen through frame, grid, cell, table and column is built,
		// because the cleanup starts at the screen and has to reach the button through it.
		SaveActionsManager.cleanupButtons(screen);

		assertNull(button.getLabel());
		// The check box sits in the same column as the button, so clearing every label in the
		// column would fail here.
		assertNotNull(checkBox.getLabel());
	}
}
