/*
 * Tests that turn schema variables into screen fields, give field labels message keys, and keep
 * fields in step with the schema. The helpers build a Variables table whose entries all have width
 * 12, and a screen in English whose main frame holds one grid with a single empty cell. Each test
 * then drives ConverterFactory, MessageKeyFixer or TypeChangeHelper against that screen. The tests
 * check the resulting field kinds, access types, label keys and label texts, and whether each
 * variable is valid. JUnit Jupiter creates a new test instance per method by default, so the
 * factory field starts fresh in each test.
 */
package de.dalrivex.screen.model.converter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.junit.jupiter.api.Test;

import de.dalrivex.screen.model.core.AccessType;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.DateInput;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.core.GridLayout;
import de.dalrivex.screen.model.core.Input;
import de.dalrivex.screen.model.core.Label;
import de.dalrivex.screen.model.core.ReferenceInput;
import de.dalrivex.screen.model.core.TextAreaInput;
import de.dalrivex.screen.model.messages.MessageEntry;
import de.dalrivex.screen.model.schema.GuiType;
import de.dalrivex.screen.model.schema.SchemaFactory;
import de.dalrivex.screen.model.schema.Variables;
import de.dalrivex.screen.model.schema.VartabEntry;
import de.dalrivex.screen.model.screen.ErpLanguage;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.screen.model.screen.ScreenFactory;
import de.dalrivex.screen.model.screen.util.TypeChangeHelper;

class ConverterTest {

	private final ConverterFactory factory = new ConverterFactory();

	/**
	 * Adds the entry to the variables so it can be found by scoped name; the fixed width 12 is
	 * what the tests later expect as a field's dimX. Entries made here are not table entries, so
	 * their scoped names start with "0:".
	 */
	private static VartabEntry entry(Variables variables, String name, String type) {
		VartabEntry entry = SchemaFactory.eINSTANCE.createVartabEntry();
		entry.setName(name);
		entry.setType(type);
		entry.setWidth(12);
		variables.getEntries().add(entry);
		return entry;
	}

	/** A screen whose main frame's grid holds one cell. */
	private static Screen screen(Variables variables) {
		Screen screen = ScreenFactory.eINSTANCE.createScreen();
		ErpLanguage language = ScreenFactory.eINSTANCE.createErpLanguage();
		language.setIso("en");
		screen.setLanguage(language);
		screen.setVariables(variables);
		Frame frame = CoreFactory.eINSTANCE.createFrame();
		GridLayout grid = CoreFactory.eINSTANCE.createGridLayout();
		grid.getCells().add(CoreFactory.eINSTANCE.createCell());
		frame.getElements().add(grid);
		screen.getFrames().add(frame);
		return screen;
	}

	/**
	 * Reads the grid back through getLayout, so it relies on the grid added to the frame's
	 * elements being that frame's layout.
	 */
	private static Cell cell(Screen screen) {
		return ((GridLayout) screen.getFrames().get(0).getLayout()).getCells().get(0);
	}

	@Test
	void erpFieldFollowsTheTypeOfItsVariable() {
		Variables variables = SchemaFactory.eINSTANCE.createVariables();
		// GD8 is expected to become a DateInput, and GL80 with the TEXTAREA gui type a
		// TextAreaInput.
		VartabEntry date = entry(variables, "datum", "GD8");
		VartabEntry text = entry(variables, "memo", "GL80");
		text.setGuiType(GuiType.TEXTAREA);
		entry(variables, "kunde", "VIDN12");

		// The dimY is passed as the text "2" and is expected to come back as the number 2, while
		// dimX, left null, falls back to the entry's width 12.
		ConnectedElement field = (ConnectedElement) factory.createErpField("0:datum", null, null, "2", null,
				AccessType.READONLY, true, variables);
		assertTrue(field instanceof DateInput);
		// The field must hold its own copy of the variable, not the entry that sits in the table.
		assertNotSame(date, field.getVariable());
		assertEquals("0:datum", field.getVariable().getNameScoped());
		assertEquals(12, field.getDimX());
		assertEquals(2, field.getDimY());
		assertEquals(AccessType.READONLY, field.getAccessType());
		assertTrue(factory.createErpField("0:memo", null, "5", null, null, null, false, variables) instanceof TextAreaInput);
		assertTrue(factory.convertType(variables.getVartabEntry("0:kunde")) instanceof ReferenceInput);

		// "1:gone" names no entry, so a plain Input is expected with an invalid variable. That
		// variable keeps the table flag from the "1:" scope and the name without its scope.
		ConnectedElement unknown = (ConnectedElement) factory.createErpField("1:gone", null, "7", null, null, null,
				false, variables);
		assertTrue(unknown instanceof Input);
		assertFalse(unknown.getVariable().isValid());
		assertTrue(unknown.getVariable().isTableEntry());
		assertEquals("gone", unknown.getVariable().getName());
	}

	@Test
	void convertedFieldTakesAccessFromScreenProtectionAndALabel() {
		Variables variables = SchemaFactory.eINSTANCE.createVariables();
		VartabEntry entry = entry(variables, "datum", "GD8");
		entry.setMeaning("Date");
		entry.setScreenProtection("M");
		Screen screen = screen(variables);
		// A second field on the same variable already holds a label in the cell, which is why the
		// new label's key is expected to be datum_1 rather than datum.
		DateInput other = CoreFactory.eINSTANCE.createDateInput();
		other.setVariable(EcoreUtil.copy(entry));
		other.setLabel(factory.createMessageEntry("Old", other, screen));
		cell(screen).getElements().add(other);

		// The two calls differ only in their last two flags. The first is expected to take access
		// READONMODIFY from the screen protection "M" and a label from the entry's meaning; the
		// second keeps access ANY and gets no label.
		DateInput converted = (DateInput) factory.convert(entry, screen, false, -1, true, false);
		DateInput unconverted = (DateInput) factory.convert(entry, screen, false, -1, false, true);

		assertEquals(12, converted.getDimX(), "-1: the width of the entry");
		assertEquals(AccessType.READONMODIFY, converted.getAccessType());
		assertEquals(AccessType.ANY, unconverted.getAccessType());
		assertEquals("Date", converted.getLabel().getLabelValue());
		assertEquals("datum_1", converted.getLabel().getKey());
		assertEquals(null, unconverted.getLabel());
	}

	@Test
	void fixerResolvesATakenKeyByKind() {
		Variables variables = SchemaFactory.eINSTANCE.createVariables();
		VartabEntry entry = entry(variables, "datum", "GD8");
		Screen screen = screen(variables);
		// The old label already holds the key "datum", so the new field's wanted key collides with
		// it.
		Label old = CoreFactory.eINSTANCE.createLabel();
		old.setLabel(factory.createMessageEntry("Old text", null, screen));
		old.getLabel().setKey("datum");
		cell(screen).getElements().add(old);
		DateInput field = CoreFactory.eINSTANCE.createDateInput();
		field.setVariable(EcoreUtil.copy(entry));
		field.setLabel(factory.createMessageEntry("New text", old, screen));
		cell(screen).getElements().add(field);
		MessageEntry label = field.getLabel();

		MessageKeyFixer unique = new MessageKeyFixer(screen, MessageKeyFixer.FixingKind.MAKE_UNIQUE);
		// MAKE_UNIQUE resolves the clash with a suffixed key and keeps the field's own text.
		assertTrue(unique.fix(field, unique.getWantedKey(field)));
		assertEquals("datum_1", label.getKey());
		assertEquals("New text", label.getLabelValue());

		// USE_OLD takes over the existing key and also its text "Old text"; NOOP changes nothing
		// and reports false.
		assertTrue(new MessageKeyFixer(screen, MessageKeyFixer.FixingKind.USE_OLD).fix(field, "datum"));
		assertEquals("datum", label.getKey());
		assertEquals("Old text", label.getLabelValue());

		assertFalse(new MessageKeyFixer(screen, MessageKeyFixer.FixingKind.NOOP).fix(field, "other"));
	}

	@Test
	void fixAllGivesTheLastOfTwoTextsUnderOneKeyItsOwnKey() {
		Screen screen = screen(SchemaFactory.eINSTANCE.createVariables());
		// Two labels share the key "text" with different texts. fixAll is expected to leave the
		// first one alone and give the second, the later one in the cell, a new key while keeping
		// its text.
		Label first = CoreFactory.eINSTANCE.createLabel();
		first.setLabel(factory.createMessageEntry("One", null, screen));
		first.getLabel().setKey("text");
		cell(screen).getElements().add(first);
		Label second = CoreFactory.eINSTANCE.createLabel();
		second.setLabel(factory.createMessageEntry("Two", null, screen));
		second.getLabel().setKey("text");
		cell(screen).getElements().add(second);

		assertTrue(new MessageKeyFixer(screen, MessageKeyFixer.FixingKind.MAKE_UNIQUE).fixAll());
		assertEquals("text", first.getLabel().getKey());
		assertEquals("Two", second.getLabel().getLabelValue());
		assertFalse("text".equals(second.getLabel().getKey()));
	}

	@Test
	void schemaCheckMarksUnknownAndUpdatesKnownVariables() {
		Variables variables = SchemaFactory.eINSTANCE.createVariables();
		VartabEntry entry = entry(variables, "datum", "GD8");
		Screen screen = screen(variables);
		DateInput known = CoreFactory.eINSTANCE.createDateInput();
		known.setVariable(EcoreUtil.copy(entry));
		DateInput unknown = CoreFactory.eINSTANCE.createDateInput();
		unknown.setVariable(EcoreUtil.copy(entry));
		// Renaming the copy makes it point at a variable the table does not have.
		unknown.getVariable().setName("gone");
		cell(screen).getElements().add(known);
		cell(screen).getElements().add(unknown);
		// The width changes only after both fields hold their copies, so a width of 30 on the
		// known field shows that checkSchema refreshes a copy from the table.
		entry.setWidth(30);

		TypeChangeHelper.checkSchema(screen, true);

		assertFalse(unknown.getVariable().isValid());
		assertEquals(30, known.getVariable().getWidth());
		// Even after the refresh, the field still holds a separate copy, and the table entry stays
		// inside the variables.
		assertNotSame(entry, known.getVariable());
		assertSame(variables, entry.eContainer());

		// Rebinding the unknown field to "datum" is expected to rename its variable and make it
		// valid again.
		TypeChangeHelper.changeElement(unknown, variables, "datum", true);
		assertEquals("datum", unknown.getVariable().getName());
		assertTrue(unknown.getVariable().isValid());
	}
}
