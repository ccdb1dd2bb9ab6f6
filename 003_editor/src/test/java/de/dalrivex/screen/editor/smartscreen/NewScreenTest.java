package de.dalrivex.screen.editor.smartscreen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import de.dalrivex.screen.editor.editor.CoreFileHelper;
import de.dalrivex.screen.editor.editor.ScreenFileStoreEditorInput;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

import org.eclipse.core.internal.filesystem.local.LocalFile;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * What File > New > Screen does (NewScreenWizard.performFinish) with the
 * shipped SmartScreen and the example schema: the screen is made, saved and
 * read back by the input the editor opens files with.
 */
class NewScreenTest {

	/**
	 * Relative paths resolve against the working directory. The test expects to run where
	 * smartscreens/ lies, with examples/ one level up.
	 */
	private static URI uri(String path) {
		return URI.createFileURI(new File(path).getAbsolutePath());
	}

	@Test
	void screenMadeFromTheShippedSmartScreenAndSchemaOpens(@TempDir Path dir) throws IOException {
		EditorSmartScreenActivator activator = EditorSmartScreenActivator.getDefault();
		ResourceSet resourceSet = activator.getInjector().getInstance(ResourceSet.class);
		SmartScreen smartScreen = (SmartScreen) resourceSet.getResource(uri("smartscreens/Plain.smartscreen"), true)
				.getContents().get(0);
		// The interpreter builds the screen from the SmartScreen; the schema is set afterwards, as
		// the wizard does.
		Screen screen = activator.getInterpreter().initScreen(smartScreen);
		screen.setVariables(CoreFileHelper.loadSchema(uri("../examples/Sample.schema")));
		Path file = dir.resolve("new.screen");
		CoreFileHelper.saveScreen(new org.eclipse.core.runtime.Path(file.toString()), screen);

		// The file is read back through the editor's input, so what is checked is the saved file,
		// not the screen in memory.
		Screen opened = new ScreenFileStoreEditorInput(new LocalFile(file.toFile())).getScreen();
		assertNotNull(opened.findMainFrame());
		assertEquals("en_US", opened.getLanguage().getIso());
		// The example schema has 10 entries, and all of them must survive the save.
		assertEquals(10, opened.getVariables().getEntries().size());
		// without an init script the screen gets the same language
		assertEquals("en_US", activator.initScreen("no.such.SmartScreen", null).getLanguage().getIso());
	}
}
