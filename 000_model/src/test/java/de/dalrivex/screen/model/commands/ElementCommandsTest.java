/*
 * Tests three kinds of element commands on the small screens that ModelFixture builds: placing a
 * label for an input through CreateUtil, fixing and then compressing message keys, and combining a
 * check box with a label and separating them again. Each command goes through executeAndCheckUndo,
 * which runs it, undoes it and redoes it, so every assertion after that call checks the model
 * after the redo. Cell contents are compared through ModelFixture.layout, which shows an element's
 * message text when it has one and its class name otherwise.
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

import de.dalrivex.screen.model.commands.i18n.CompressMessageKeysCommand;
import de.dalrivex.screen.model.commands.i18n.FixMessageKeySingleCommand;
import de.dalrivex.screen.model.commands.label.CombineLabelAndCheckBoxCommand;
import de.dalrivex.screen.model.commands.label.SeparateCheckBoxAndLabelCommand;
import de.dalrivex.screen.model.commands.utils.CreateUtil;
import de.dalrivex.screen.model.commands.utils.MessageKeyCreationType;
import de.dalrivex.screen.model.commands.utils.MessageUtil;
import de.dalrivex.screen.model.condition.ConditionFactory;
import de.dalrivex.screen.model.condition.ElementCondition;
import de.dalrivex.screen.model.converter.MessageKeyFixer.FixingKind;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.CheckBox;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.GridLayout;
import de.dalrivex.screen.model.core.Input;
import de.dalrivex.screen.model.core.Label;
import de.dalrivex.screen.model.schema.SchemaFactory;
import de.dalrivex.screen.model.schema.VartabEntry;
import de.dalrivex.screen.model.screen.Screen;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class ElementCommandsTest {

	/**
	 * Builds an unattached Input bound to a new VartabEntry; the description may be null, as the
	 * key-fixing test passes it.
	 */
	private static Input input(String variableName, String description) {
		VartabEntry entry = SchemaFactory.eINSTANCE.createVartabEntry();
		entry.setName(variableName);
		entry.setDescription(description);
		Input input = CoreFactory.eINSTANCE.createInput();
		input.setVariable(entry);
		return input;
	}

	@Test
	void creationAddsLabelToEmptyLeftNeighbourOrOwnCellAndSharesKeys() {
		GridLayout grid = grid(2, 1);
		Screen screen = screen(grid);
		Cell left = grid.findCell(0, 0);
		Cell right = grid.findCell(1, 0);
		// Empties the left cell so that the first label has a free left neighbour to go to.
		left.getElements().clear();
		CreateUtil util = new CreateUtil();

		// The first label gets the variable name as its key and the description as its text, and
		// it lands in the empty left cell rather than in the input's own cell.
		Label label = util.addLabel(input("kunde", "Customer"), right, screen, true,
				MessageKeyCreationType.CREATE_UNIQUE, true);
		assertSame(left, label.eContainer());
		assertEquals("kunde", label.getLabel().getKey());
		assertEquals("Customer", MessageUtil.getText(label.getLabel()));

		// With USE_OLD_LABEL the existing key "kunde" is reused together with its text "Customer",
		// so the new description "Client" is ignored; the left cell is occupied now, so the label
		// goes into the right cell.
		Label second = util.addLabel(input("kunde", "Client"), right, screen, true,
				MessageKeyCreationType.USE_OLD_LABEL, true);
		assertSame(right, second.eContainer(), "the left cell is taken now");
		assertEquals("kunde", second.getLabel().getKey());
		assertEquals("Customer", MessageUtil.getText(second.getLabel()));

		// CREATE_UNIQUE meets the existing key "kunde" and adds the suffix "_1", and the new text
		// "Client" is stored under that new key.
		Label unique = util.addLabel(input("kunde", "Client"), right, screen, false,
				MessageKeyCreationType.CREATE_UNIQUE, true);
		assertEquals("kunde_1", unique.getLabel().getKey());
		assertEquals("Client", MessageUtil.getText(unique.getLabel()));
	}

	@Test
	void messageKeysFixedToTheVariableAndCompressed() {
		GridLayout grid = grid(2, 1);
		Screen screen = screen(grid);
		Cell left = grid.findCell(0, 0);
		// Puts an input for the variable "artikel" at index 0 of the right cell, in front of the
		// fixture label c1r0, so the left label's key "c0r0" no longer matches the field next to
		// it.
		grid.findCell(1, 0).getElements().add(0, input("artikel", null));
		Label label = (Label) left.getElements().get(0);
		ElementCondition condition = ConditionFactory.eINSTANCE.createElementCondition();
		// The assertion after the fix shows that this condition turns false once the key matches
		// the variable.
		assertTrue(condition.canFixMessageKey(label));

		FixMessageKeySingleCommand fix = new FixMessageKeySingleCommand();
		fix.setScreen(screen);
		fix.setElement(label);
		fix.setFixingKind(FixingKind.MAKE_UNIQUE);
		executeAndCheckUndo(fix, grid);
		assertEquals("artikel", label.getLabel().getKey());
		assertFalse(condition.canFixMessageKey(label));

		// a second text "c0r0" under another key is compressed into the first key
		left.getElements().add(ModelFixture.label("c0r0", screen));
		// After compression the second label, whose text is also "c0r0", shares the key "artikel"
		// with the first label, and a second compression has nothing left to do.
		CompressMessageKeysCommand compress = new CompressMessageKeysCommand();
		compress.setScreen(screen);
		executeAndCheckUndo(compress, grid);
		assertEquals("artikel", ((Label) left.getElements().get(1)).getLabel().getKey());
		assertFalse(compress.canExecute(), "nothing left to compress");
	}

	@Test
	void checkBoxCombinedWithLabelAndSeparatedAgain() {
		GridLayout grid = grid(2, 1);
		Cell right = grid.findCell(1, 0);
		// The right cell is emptied and then holds only the check box, so the layout string shows
		// just what the combine step moves there.
		right.getElements().clear();
		CheckBox checkBox = CoreFactory.eINSTANCE.createCheckBox();
		right.getElements().add(checkBox);
		Label label = (Label) grid.findCell(0, 0).getElements().get(0);
		CombineLabelAndCheckBoxCommand combine = new CombineLabelAndCheckBoxCommand();
		// The selection has to contain both the check box and the label; the setters below then
		// pick the roles explicitly.
		assertTrue(combine.canExecute(Arrays.<Element> asList(checkBox, label)));
		combine.setLabelElement(label);
		combine.setCheckBox(checkBox);
		executeAndCheckUndo(combine, grid);
		// The label element leaves the left cell, and its text "c0r0" now shows on the check box,
		// which is why the right cell lists the text instead of the class name.
		assertEquals("0,0 1x1 []; 1,0 1x1 [c0r0]", layout(grid));

		SeparateCheckBoxAndLabelCommand separate = new SeparateCheckBoxAndLabelCommand();
		separate.setCheckBox(checkBox);
		executeAndCheckUndo(separate, grid);
		assertNull(checkBox.getLabel());
		// Separation puts the label back into the left cell and clears the check box label, so
		// layout falls back to the class name "CheckBox".
		assertEquals("0,0 1x1 [c0r0]; 1,0 1x1 [CheckBox]", layout(grid));
		assertFalse(separate.canExecute(Arrays.<Element> asList(checkBox)), "no text to separate");
	}
}
