package de.dalrivex.screen.editor.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.core.FrameType;
import de.dalrivex.screen.model.core.NotebookLayout;
import de.dalrivex.screen.model.core.Table;
import de.dalrivex.screen.model.screen.Popup;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.screen.model.screen.impl.ScreenOperations;
import de.dalrivex.screen.model.screen.util.TypeChangeHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.internal.filesystem.local.LocalFile;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.junit.jupiter.api.Test;

/**
 * The sample of the README (examples/Sample.screen) opens through the input
 * File > Open File uses and is complete: the editor's pages find what they
 * show and opening changes nothing (an opened screen is not dirty).
 */
class SampleScreenTest {

	@Test
	void sampleOpensCompleteAndUnchanged() {
		// Relative to the working directory, which must be the editor project next to examples.
		Screen screen = new ScreenFileStoreEditorInput(new LocalFile(new File("../examples/Sample.screen"))).getScreen();
		// Copied before anything else runs, so the final comparison is against the file as read.
		Screen asRead = EcoreUtil.copy(screen);

		assertNotNull(ScreenOperations.findFrame(screen, FrameType.TABLE_DETAIL));
		boolean notebook = false;
		boolean table = false;
		// The cast turns eAllContents into something for-each can walk; a sample without a main
		// frame fails here.
		for (EObject o : (Iterable<EObject>) () -> ScreenOperations.findFrame(screen, FrameType.MAIN).eAllContents()) {
			notebook |= o instanceof NotebookLayout;
			table |= o instanceof Table;
			if (o instanceof ConnectedElement) {
				assertTrue(((ConnectedElement) o).getVariable().isValid());
			}
		}
		assertTrue(notebook && table);
		// the menus page takes the header menu and the table toolbar; it adds any that is missing
		List<Boolean> headers = new ArrayList<Boolean>();
		for (Popup popup : screen.getPopups().getPopup()) {
			headers.add(popup.isHeader());
		}
		// Exactly two popups: the header menu first, then the table toolbar.
		assertEquals(List.of(true, false), headers);

		// what the editor does on opening
		TypeChangeHelper.checkSchema(screen, false);
		// Structural comparison; any change by checkSchema would make a freshly opened screen
		// dirty.
		assertTrue(EcoreUtil.equals(asRead, screen));
	}
}
