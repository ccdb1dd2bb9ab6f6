/*
 * Tests editor commands, paste testers and the messages updater against a small screen built in
 * memory, with TestScreenEditor supplying the plugin.xml contributions. createScreen rebuilds the
 * screen before each test: two schema variables and a main frame with a grid of three cells,
 * looked up by column through cell. Most tests pass a command to executeAndUndo, which takes a
 * deep copy of the screen, runs the command, checks its effect, undoes it and compares the screen
 * structurally with the copy.
 */
package de.dalrivex.screen.editor.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dalrivex.screen.editor.editpart.EditPartSelector;
import de.dalrivex.screen.editor.internal.commands.creation.CutCommand;
import de.dalrivex.screen.editor.internal.commands.edit.CompressMessageKeysEditorCommand;
import de.dalrivex.screen.editor.internal.commands.edit.FixMessageKeyEditorCommand;
import de.dalrivex.screen.editor.internal.commands.elements.CombineLabelAndCheckBoxEditorCommand;
import de.dalrivex.screen.editor.internal.commands.type.AdjustTypeCommand;
import de.dalrivex.screen.editor.handler.tester.IPasteTester;
import de.dalrivex.screen.editor.internal.editor.MessagesUpdater;
import de.dalrivex.screen.editor.internal.handler.tester.PasteCellTester;
import de.dalrivex.screen.editor.internal.handler.tester.PasteConnectedElementTester;
import de.dalrivex.screen.model.commands.utils.GridUtil;
import de.dalrivex.screen.model.commands.utils.MessageUtil;
import de.dalrivex.screen.model.converter.MessageKeyFixer.FixingKind;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.CheckBox;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.core.FrameType;
import de.dalrivex.screen.model.core.GridLayout;
import de.dalrivex.screen.model.core.Label;
import de.dalrivex.screen.model.core.NotebookLayout;
import de.dalrivex.screen.model.core.NotebookPane;
import de.dalrivex.screen.model.core.RealInput;
import de.dalrivex.screen.model.core.SplitLayout;
import de.dalrivex.screen.model.messages.MessageEntry;
import de.dalrivex.screen.model.messages.Messages;
import de.dalrivex.screen.model.messages.MessagesFactory;
import de.dalrivex.screen.model.schema.SchemaFactory;
import de.dalrivex.screen.model.schema.Variables;
import de.dalrivex.screen.model.schema.VartabEntry;
import de.dalrivex.screen.model.screen.FeatureType;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.screen.model.screen.ScreenFactory;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.gef.commands.Command;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The element jobs of the editor, through its command classes and the contributions of its plugin.xml, on a
 * screen whose main frame holds a grid of three cells: a label "Amount", a real number field bound to the
 * variable "amount", and an empty cell.
 */
class ElementJobsTest {

	private Screen screen;
	private GridLayout grid;
	private Label label;
	private RealInput field;
	private TestScreenEditor editor;

	@BeforeEach
	void createScreen() {
		screen = ScreenFactory.eINSTANCE.createScreen();
		Variables variables = SchemaFactory.eINSTANCE.createVariables();
		// The schema entry "amount" has width 10, while the field below is bound to its own entry
		// of width 5; the type adjustment test expects the width to become 10.
		variables.getEntries().add(variable("amount", "R10", 10));
		// The schema type of "flag" is K; the type adjustment test later binds the field to an
		// entry with that name but type R.
		variables.getEntries().add(variable("flag", "K", 1));
		screen.setVariables(variables);
		Frame frame = CoreFactory.eINSTANCE.createFrame();
		frame.setFrameType(FrameType.MAIN);
		screen.getFrames().add(frame);
		// cell looks up columns 0, 1 and 2, so the grid must give one cell for each of these.
		grid = GridUtil.createGrid(3, 1);
		frame.getElements().add(grid);
		label = CoreFactory.eINSTANCE.createLabel();
		// The label's key is "lbl_amount"; the key tests expect it to change to the variable name
		// or to be shared with another label.
		label.setLabel(MessageUtil.createMessageEntry("Amount", "lbl_amount", screen));
		cell(0).getElements().add(label);
		field = CoreFactory.eINSTANCE.createRealInput();
		field.setVariable(variable("amount", "R10", 5));
		cell(1).getElements().add(field);
		// The editor is made last; its constructor reads plugin.xml into the registry the first
		// time it runs.
		editor = new TestScreenEditor(screen);
	}

	private static VartabEntry variable(String name, String type, int width) {
		VartabEntry entry = SchemaFactory.eINSTANCE.createVartabEntry();
		entry.setName(name);
		entry.setType(type);
		entry.setWidth(width);
		return entry;
	}

	/**
	 * The search matches on column only and ignores the row. An unknown column throws instead of
	 * returning null.
	 */
	private Cell cell(int column) {
		for (Cell cell : grid.getCells()) {
			if (cell.getColumn() == column) {
				return cell;
			}
		}
		throw new IllegalArgumentException();
	}

	/** executes the command, and checks that its undo brings the screen back exactly */
	private void executeAndUndo(Command command, Runnable checkResult) {
		// The copy is detached from the screen, so the screen's later changes don't reach it.
		// EcoreUtil.equals then compares contents, which means undo must restore the values and
		// not only the same objects.
		EObject before = EcoreUtil.copy(screen);
		assertTrue(command.canExecute());
		command.execute();
		checkResult.run();
		assertTrue(command.canUndo());
		command.undo();
		assertTrue(EcoreUtil.equals(before, screen), "undo restores the screen");
	}

	@Test
	void layoutsFromThePaletteAreInitializedAndCreatedByTheirContributions() {
		for (Element layout : Arrays.<Element> asList(CoreFactory.eINSTANCE.createGridLayout(),
				CoreFactory.eINSTANCE.createSplitLayout())) {
			assertTrue(new InitElementHelper().initElement(layout, editor), "init_element contribution applies");
			CreatePageElementCommand command = new CreatePageElementCommand(editor);
			// cell(2) is the empty cell. Each pass expects the layout at index 0, which holds only
			// because the previous pass's undo emptied the cell again.
			command.setElementContainer(cell(2));
			command.setPageElement(layout);
			executeAndUndo(command, () -> assertSame(layout, cell(2).getElements().get(0)));
		}
		NotebookLayout notebook = CoreFactory.eINSTANCE.createNotebookLayout();
		NotebookPane pane = CoreFactory.eINSTANCE.createNotebookPane();
		notebook.getNotebookPanes().add(pane);
		// The notebook is added directly, without a command, and stays in cell(2). Only the grid
		// created into its pane is undone.
		cell(2).getElements().add(notebook);
		GridLayout inPane = CoreFactory.eINSTANCE.createGridLayout();
		new InitElementHelper().initElement(inPane, editor);
		CreatePageElementCommand intoPane = new CreatePageElementCommand(editor);
		intoPane.setElementContainer(pane);
		intoPane.setPageElement(inPane);
		executeAndUndo(intoPane, () -> assertSame(inPane, pane.getElements().get(0)));
		GridLayout inner = CoreFactory.eINSTANCE.createGridLayout();
		SplitLayout split = CoreFactory.eINSTANCE.createSplitLayout();
		new InitElementHelper().initElement(inner, editor);
		new InitElementHelper().initElement(split, editor);
		// These two layouts were only initialized, never added, so the counts show what
		// initElement alone creates.
		assertEquals(1, inner.getCells().size(), "a new grid layout starts with one cell");
		assertEquals(2, split.getSplitPanes().size(), "a new split layout starts with two panes");
	}

	@Test
	void pasteIsRefusedForBoundFieldsAndCells() {
		assertFalse(canPaste(new PasteConnectedElementTester(), field), "a field bound to a variable");
		// The field is copied so that the bound field keeps its variable. Only the copy loses it.
		RealInput unbound = EcoreUtil.copy(field);
		unbound.setVariable(null);
		assertTrue(canPaste(new PasteConnectedElementTester(), unbound), "an unbound field into the same frame");
		// A cell is refused even though the target is the empty cell of the same frame type.
		assertFalse(canPaste(new PasteCellTester(), cell(0)), "a cell");
	}

	/** what the paste testers (paste_tester contributions) answer for the copied element on the empty cell */
	private boolean canPaste(IPasteTester tester, Element copied) {
		// getElements returns a new copy on every call. The list given through setElements and the
		// one checked by handlesElements are therefore different objects with equal contents.
		ICopyContext copy = new ICopyContext() {
			public List<Element> getElements() {
				return Collections.singletonList(EcoreUtil.copy(copied));
			}

			public FrameType getSourceFrameType() {
				return FrameType.MAIN;
			}

			public FeatureType getFeatureType() {
				return null;
			}
		};
		tester.setElements(copy);
		// The tester must claim the copied elements; otherwise its canPaste answer would not be
		// the one the editor uses for them.
		assertTrue(tester.handlesElements(copy.getElements(), FrameType.MAIN));
		return tester.canPaste(cell(2), FrameType.MAIN);
	}

	@Test
	void cutTakesTheElementIntoTheClipboardAndUndoPutsItBack() {
		// The one-element array lets the anonymous subclass replace the clipboard content from
		// inside its overrides.
		Object[] clipboard = { "old" };
		CutCommand command = new CutCommand(editor, new EditPartSelector()) {
			@Override
			protected Object getClipboardContents() {
				return clipboard[0];
			}

			@Override
			protected void setClipboardContents(Object o) {
				clipboard[0] = o;
			}
		};
		command.setPageElements(Collections.<Element> singletonList(label));
		executeAndUndo(command, () -> {
			assertTrue(cell(0).getElements().isEmpty());
			// The clipboard must hold a copy context whose first element is the label object
			// itself, not a copy of it.
			assertSame(label, ((ICopyContext) clipboard[0]).getElements().get(0));
		});
		// Undo has to restore the clipboard's earlier content, not only put the label back.
		assertEquals("old", clipboard[0], "undo gives the clipboard its old contents");
	}

	@Test
	void messageKeysFixedToTheFieldAndCompressed() {
		FixMessageKeyEditorCommand fix = new FixMessageKeyEditorCommand(editor);
		fix.setFixingKind(FixingKind.MAKE_UNIQUE);
		fix.setHasMessage(label);
		fix.setConnectedElement(field);
		// With MAKE_UNIQUE and the field bound to "amount", the label's key "lbl_amount" is
		// expected to become the variable name.
		executeAndUndo(fix, () -> assertEquals("amount", label.getLabel().getKey()));

		Label same = CoreFactory.eINSTANCE.createLabel();
		// This label has the same text "Amount" under a different key, "other". The compress
		// command must give both labels one key.
		same.setLabel(MessageUtil.createMessageEntry("Amount", "other", screen));
		cell(2).getElements().add(same);
		executeAndUndo(new CompressMessageKeysEditorCommand(editor),
				() -> assertEquals(label.getLabel().getKey(), same.getLabel().getKey()));
	}

	@Test
	void typeAdjustedToTheSchemaOnlyWhenTheKindOfFieldStays() {
		AdjustTypeCommand adjust = new AdjustTypeCommand(editor, new EditPartSelector());
		adjust.setConnectedElement(field);
		executeAndUndo(adjust, () -> assertEquals(10, field.getVariable().getWidth()));

		// "flag" is a K variable in the schema, while this entry says R. Adjusting the real number
		// field to it must change nothing.
		field.setVariable(variable("flag", "R", 5));
		EObject before = EcoreUtil.copy(screen);
		AdjustTypeCommand incompatible = new AdjustTypeCommand(editor, new EditPartSelector());
		incompatible.setConnectedElement(field);
		// execute is called without checking canExecute first. The test only requires that the
		// screen stays equal to its copy.
		incompatible.execute();
		assertTrue(EcoreUtil.equals(before, screen), "a check box variable does not become a real number field's");
	}

	@Test
	void labelCombinedWithACheckBoxOnlyWhenBothAreSelected() {
		CheckBox checkBox = CoreFactory.eINSTANCE.createCheckBox();
		cell(2).getElements().add(checkBox);
		String id = CombineLabelAndCheckBoxEditorCommand.ID;
		assertTrue(editor.getCommandsRegistry().canExecute(id, Arrays.<Element> asList(label, checkBox)));
		// The combine command is enabled for a label together with a check box, but not for a
		// label together with a field.
		assertFalse(editor.getCommandsRegistry().canExecute(id, Arrays.<Element> asList(label, field)));

		CombineLabelAndCheckBoxEditorCommand combine = new CombineLabelAndCheckBoxEditorCommand(editor);
		combine.setLabel(label);
		combine.setCheckBox(checkBox);
		executeAndUndo(combine, () -> {
			assertEquals("Amount", MessageUtil.getText(checkBox.getLabel()));
			// The check box takes the label's text, and the label leaves cell(0).
			assertFalse(cell(0).getElements().contains(label));
		});
	}

	@Test
	void messagesUpdaterTakesTheTextsOfTheSameKeys() {
		// The field's label has the same text as the other label but its own key, "amount_field",
		// which the messages below don't hold.
		field.setLabel(MessageUtil.createMessageEntry("Amount", "amount_field", screen));
		Messages messages = MessagesFactory.eINSTANCE.createMessages();
		MessageEntry total = EcoreUtil.copy(label.getLabel());
		// The copied entry keeps the key "lbl_amount" and gets the text "Total" under the screen's
		// language code.
		total.getValue().put(MessageUtil.getIso(screen), "Total");
		messages.getMessages().put(total.getKey(), total);

		new MessagesUpdater().updateMessages(messages, editor);

		assertEquals("Total", MessageUtil.getText(label.getLabel()));
		// The updater matches messages by key, not by text, so the field keeps "Amount".
		assertEquals("Amount", MessageUtil.getText(field.getLabel()), "no message of its key");
	}
}
