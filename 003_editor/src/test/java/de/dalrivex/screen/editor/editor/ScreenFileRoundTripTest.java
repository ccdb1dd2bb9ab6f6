/*
 * A screen built in memory is written with CoreFileHelper and read back through
 * ScreenFileStoreEditorInput, which is then edited, saved and read again with
 * CoreFileHelper.loadScreen, so each side reads what the other wrote. A second test copies a saved
 * screen file under a .schema name and checks that the same bytes load as a screen but are refused
 * as a schema.
 */
package de.dalrivex.screen.editor.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.core.FrameType;
import de.dalrivex.screen.model.core.GridLayout;
import de.dalrivex.screen.model.core.Label;
import de.dalrivex.screen.model.messages.MessageEntry;
import de.dalrivex.screen.model.messages.MessagesFactory;
import de.dalrivex.screen.model.schema.SchemaFactory;
import de.dalrivex.screen.model.schema.Variables;
import de.dalrivex.screen.model.schema.VartabEntry;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.screen.model.screen.ScreenFactory;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;

import org.eclipse.core.internal.filesystem.local.LocalFile;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A screen saved by the editor is read back by the inputs the editor opens
 * files with (workspace files: CoreFileHelper, File > Open File:
 * ScreenFileStoreEditorInput) and the other way round.
 */
class ScreenFileRoundTripTest {

	/**
	 * The smallest screen both readers must handle: one variable table "customer" with a single
	 * entry, and one MAIN frame whose grid has one cell holding one label. The tests below reach
	 * the label by the fixed path frame 0, element 0, cell 0, element 0, so the nesting here must
	 * stay as it is.
	 */
	private static Screen createScreen() {
		Screen screen = ScreenFactory.eINSTANCE.createScreen();
		Variables variables = SchemaFactory.eINSTANCE.createVariables();
		variables.setName("customer");
		VartabEntry entry = SchemaFactory.eINSTANCE.createVartabEntry();
		entry.setName("name");
		entry.setWidth(20);
		variables.getEntries().add(entry);
		screen.setVariables(variables);

		Frame frame = CoreFactory.eINSTANCE.createFrame();
		frame.setFrameType(FrameType.MAIN);
		GridLayout grid = CoreFactory.eINSTANCE.createGridLayout();
		Cell cell = CoreFactory.eINSTANCE.createCell();
		Label label = CoreFactory.eINSTANCE.createLabel();
		label.setLabel(message("label.name", "Name"));
		cell.getElements().add(label);
		grid.getCells().add(cell);
		frame.getElements().add(grid);
		screen.getFrames().add(frame);
		return screen;
	}

	/**
	 * Only the "en" value is set, and the view language is "en" too; the reload check reads the
	 * label text through getLabelValue.
	 */
	private static MessageEntry message(String key, String text) {
		MessageEntry entry = MessagesFactory.eINSTANCE.createMessageEntry();
		entry.setKey(key);
		entry.setViewLanguage("en");
		entry.getValue().put("en", text);
		return entry;
	}

	@Test
	void screenSavedByTheEditorOpensAndSavesThroughTheFileStoreInput(@TempDir Path dir) throws IOException {
		Screen screen = createScreen();
		Path file = dir.resolve("customer.screen");

		// The java.nio path is turned into an Eclipse runtime Path because CoreFileHelper takes
		// that type.
		CoreFileHelper.saveScreenFully(new org.eclipse.core.runtime.Path(file.toString()), screen);
		ScreenFileStoreEditorInput input = new ScreenFileStoreEditorInput(new LocalFile(file.toFile()));

		// Structural equality over the whole tree, so an attribute lost on writing or reading
		// fails here and not only in the counts below.
		assertTrue(EcoreUtil.equals(screen, input.getScreen()));
		assertEquals(1, input.getScreen().getVariables().getEntries().size());

		Label label = (Label) ((GridLayout) input.getScreen().getFrames().get(0).getElements().get(0)).getCells().get(0)
				.getElements().get(0);
		// A new message entry replaces the label, so saving through the input has a real change to
		// write.
		label.setLabel(message("label.name", "Customer name"));
		input.save(new NullProgressMonitor(), null, null);

		// The file is read again by the other reader, CoreFileHelper, so the input's save is
		// checked against the workspace path and not against its own loader.
		Screen reloaded = CoreFileHelper.loadScreen(URI.createFileURI(file.toString()), new HashMap<String, Object>());
		Label reloadedLabel = (Label) ((GridLayout) reloaded.getFrames().get(0).getElements().get(0)).getCells().get(0)
				.getElements().get(0);
		assertEquals("Customer name", reloadedLabel.getLabel().getLabelValue());
	}

	@Test
	void schemaFileWithoutVariablesIsRejected(@TempDir Path dir) throws IOException {
		Path file = dir.resolve("empty.schema");
		// The screen is saved under a .screen name and then copied byte for byte, so the .schema
		// file has the same content as a valid screen file.
		CoreFileHelper.saveScreen(new org.eclipse.core.runtime.Path(dir.resolve("x.screen").toString()), createScreen());
		Files.copy(dir.resolve("x.screen"), file);

		assertNotNull(CoreFileHelper.loadScreen(URI.createFileURI(file.toString()), null));
		// The same file that loads as a screen is refused by loadSchema with an IOException.
		assertThrows(IOException.class, () -> CoreFileHelper.loadSchema(URI.createFileURI(file.toString())));
	}
}
