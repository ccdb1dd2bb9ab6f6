/*
 * Tests of the screen model's own behavior. They cover how a grid arranges and finds its cells,
 * which meta infos apply to a cell, lookup of a variable by scoped name, choice of message text by
 * view language, the rules on what a container accepts, and a screen surviving a deep copy and an
 * XMI round trip. The helpers build cells placed at a given column, row and span, main frames
 * around a grid, and vartab entries of width 10. Each test builds its own small model from the
 * core, schema, messages and screen factories and checks it through assertions only.
 */
package de.dalrivex.screen.model.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Collections;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.junit.jupiter.api.Test;

import de.dalrivex.screen.model.messages.MessageEntry;
import de.dalrivex.screen.model.messages.Messages;
import de.dalrivex.screen.model.messages.MessagesFactory;
import de.dalrivex.screen.model.schema.SchemaFactory;
import de.dalrivex.screen.model.schema.Variables;
import de.dalrivex.screen.model.schema.VartabEntry;
import de.dalrivex.screen.model.screen.DatabaseId;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.screen.model.screen.ScreenFactory;

class ScreenModelTest {

	private static final CoreFactory CORE = CoreFactory.eINSTANCE;

	/**
	 * Cells are appended in call order, so a test can hand the grid an unsorted list.
	 */
	private static Cell cell(GridLayout grid, int column, int row, int columnSpan) {
		Cell cell = CORE.createCell();
		cell.setColumn(column);
		cell.setRow(row);
		cell.setColumnSpan(columnSpan);
		grid.getCells().add(cell);
		return cell;
	}

	private static Frame frameWithGrid(GridLayout grid) {
		Frame frame = CORE.createFrame();
		frame.setFrameType(FrameType.MAIN);
		frame.getElements().add(grid);
		return frame;
	}

	private static VartabEntry entry(String name, boolean table, String type) {
		VartabEntry entry = SchemaFactory.eINSTANCE.createVartabEntry();
		entry.setName(name);
		entry.setTableEntry(table);
		entry.setType(type);
		entry.setWidth(10);
		return entry;
	}

	@Test
	void arrangeCellsFillsGapsAndOrdersRowByRow() {
		GridLayout grid = CORE.createGridLayout();
		// The input order is (2,1), (0,0) spanning two columns, then (0,1). This leaves the
		// positions (2,0) and (1,1) unoccupied.
		Cell last = cell(grid, 2, 1, 1);
		Cell wide = cell(grid, 0, 0, 2);
		Cell below = cell(grid, 0, 1, 1);
		Frame frame = frameWithGrid(grid);

		// Arranging is expected to give 3 columns and 2 rows. It fills the two holes with empty
		// cells of span 1 and sorts row by row: wide (0,0), gap (2,0), below (0,1), gap (1,1),
		// last (2,1).
		frame.arrangeCells();

		assertEquals(3, grid.calculateMaxColumns());
		assertEquals(2, grid.calculateMaxRows());
		assertEquals(5, grid.getCells().size());
		assertSame(wide, grid.getCells().get(0));
		assertSame(below, grid.getCells().get(2));
		assertSame(last, grid.getCells().get(4));
		Cell gapTop = grid.getCells().get(1);
		Cell gapBelow = grid.getCells().get(3);
		assertEquals("2,0 1,1", gapTop.getColumn() + "," + gapTop.getRow() + " " + gapBelow.getColumn() + ","
				+ gapBelow.getRow());
		assertTrue(gapTop.getElements().isEmpty());
		assertEquals(1, gapTop.getColumnSpan());
	}

	@Test
	void findsCellsBySpanAndToTheRight() {
		GridLayout grid = CORE.createGridLayout();
		Cell wide = cell(grid, 0, 0, 2);
		Cell right = cell(grid, 2, 0, 1);

		// Column 1 of row 0 lies inside the span of the wide cell, so the lookup returns that
		// cell. Row 1 holds no cells, so (0,1) returns null.
		assertSame(wide, grid.findCell(1, 0));
		Position position = CORE.createPosition();
		position.setColumn(2);
		assertSame(right, grid.findCell(position));
		// The right neighbour of the wide cell starts at column 2, just past its span; the last
		// cell of a row has no right neighbour.
		assertSame(right, grid.findRightCell(wide));
		assertNull(grid.findRightCell(right));
		assertNull(grid.findCell(0, 1));
	}

	@Test
	void findsMetaInfosOfTheCell() {
		GridLayout grid = CORE.createGridLayout();
		Cell cell = cell(grid, 1, 2, 1);
		MetaInfo row = CORE.createMetaInfo();
		row.setAxis(AxisType.ROW);
		row.setLocation(2);
		// Both meta infos use location 2, but only the row one matches the cell (column 1, row 2).
		// The axis must therefore be taken into account, not just the number.
		MetaInfo otherColumn = CORE.createMetaInfo();
		otherColumn.setAxis(AxisType.COLUMN);
		otherColumn.setLocation(2);
		grid.getMetaInfo().add(otherColumn);
		grid.getMetaInfo().add(row);

		MetaInfo[] infos = grid.findInfoForCell(cell);

		assertEquals(1, infos.length);
		assertSame(row, infos[0]);
	}

	@Test
	void variableFoundByScopedNameOrNot() {
		Variables variables = SchemaFactory.eINSTANCE.createVariables();
		// Both entries share one name and differ only in the table flag, which the "1:" or "0:"
		// scope picks between.
		VartabEntry head = entry("name", false, "T");
		VartabEntry table = entry("name", true, "T");
		variables.getEntries().add(head);
		variables.getEntries().add(table);

		assertSame(table, variables.getVartabEntry("1:name"));
		assertSame(head, variables.getVartabEntry("0:name"));
		assertNull(variables.getVartabEntry("0:other"));
	}

	@Test
	void messageLookedUpPerLanguage() {
		Messages messages = MessagesFactory.eINSTANCE.createMessages();
		MessageEntry entry = MessagesFactory.eINSTANCE.createMessageEntry();
		entry.setKey("name");
		entry.getValue().put("de", "Bezeichnung");
		entry.getValue().put("en", "Name");
		messages.getMessages().put("name", entry);

		MessageEntry found = messages.getMessages().get("name");
		found.setViewLanguage("en");
		assertEquals("Name", found.getLabelValue());
		found.setViewLanguage("de");
		assertEquals("Bezeichnung", found.getLabelValue());
		// No text exists for "fr", and the lookup is expected to give null rather than fall back
		// to another language.
		found.setViewLanguage("fr");
		assertNull(found.getLabelValue());
		assertNull(messages.getMessages().get("other"));
	}

	@Test
	void insertFollowsTheContainerRules() {
		GridLayout grid = CORE.createGridLayout();
		Cell cell = CORE.createCell();
		Input input = CORE.createInput();

		// A grid holds only cells, and a cell holds no cells. Insert at index 5 into an empty cell
		// is still expected to succeed, while an element the grid refuses makes insert throw
		// IllegalArgumentException.
		assertFalse(grid.isInsertAllowed(input));
		assertFalse(cell.isInsertAllowed(CORE.createCell()));
		grid.insert(cell, 0);
		cell.insert(input, 5);
		assertSame(cell, input.eContainer());
		assertThrows(IllegalArgumentException.class, () -> grid.insert(CORE.createLabel(), 0));

		Frame frame = frameWithGrid(grid);
		assertSame(frame, input.findParent());
		assertFalse(grid.isDeletable());
		assertTrue(input.canCut());
		// The presentation string of a child must resolve back to the same object through
		// getChildElement.
		String path = grid.getElementPresentation(cell);
		assertSame(cell, grid.getChildElement(path));
		assertSame(input, cell.getChildElement(cell.getElementPresentation(input)));
	}

	@Test
	void screenSurvivesCopyAndXmiRoundTrip() throws Exception {
		Screen screen = ScreenFactory.eINSTANCE.createScreen();
		DatabaseId id = ScreenFactory.eINSTANCE.createDatabaseId();
		id.setScreenNumber(3);
		id.setPriority("A");
		screen.setId(id);
		Variables variables = SchemaFactory.eINSTANCE.createVariables();
		VartabEntry entry = entry("datum", false, "GD8");
		variables.getEntries().add(entry);
		screen.setVariables(variables);
		GridLayout grid = CORE.createGridLayout();
		Cell cell = cell(grid, 0, 0, 1);
		DateInput input = CORE.createDateInput();
		// The input gets a copy, so the original entry stays inside the variables that are saved
		// with the screen.
		input.setVariable(EcoreUtil.copy(entry));
		MessageEntry label = MessagesFactory.eINSTANCE.createMessageEntry();
		label.setKey("datum");
		label.getValue().put("de", "Datum");
		input.setLabel(label);
		cell.getElements().add(input);
		screen.getFrames().add(frameWithGrid(grid));

		Screen copy = EcoreUtil.copy(screen);
		// EcoreUtil.equals compares the whole tree by structure, so the copy must match while
		// holding new objects.
		assertTrue(EcoreUtil.equals(screen, copy));
		assertNotSame(input, ((Cell) ((GridLayout) copy.findMainFrame().getLayout()).getCells().get(0))
				.getElements().get(0));

		ResourceSet out = new ResourceSetImpl();
		// "*" maps every extension to the XMI factory, so the resource is created without any
		// registered factory. The mem URI is never opened, because saving and loading go through
		// byte streams.
		out.getResourceFactoryRegistry().getExtensionToFactoryMap().put("*", new XMIResourceFactoryImpl());
		Resource resource = out.createResource(URI.createURI("mem:/screen.xmi"));
		resource.getContents().add(copy);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		resource.save(bytes, Collections.emptyMap());

		// A fresh resource set keeps the loaded objects apart from the saved copy.
		ResourceSet in = new ResourceSetImpl();
		in.getResourceFactoryRegistry().getExtensionToFactoryMap().put("*", new XMIResourceFactoryImpl());
		Resource loaded = in.createResource(URI.createURI("mem:/screen.xmi"));
		loaded.load(new ByteArrayInputStream(bytes.toByteArray()), Collections.emptyMap());
		Screen read = (Screen) loaded.getContents().get(0);

		assertTrue(EcoreUtil.equals(screen, read));
		Cell readCell = ((GridLayout) read.findMainFrame().getLayout()).findCell(0, 0);
		DateInput readInput = (DateInput) readCell.getElements().get(0);
		assertEquals("0:datum", readInput.getVariable().getNameScoped());
		// Screen number 3 with priority "A" is expected to give the simple id "3_a", with the
		// priority in lower case.
		assertEquals("3_a", read.getId().getSimpleId());
	}
}
