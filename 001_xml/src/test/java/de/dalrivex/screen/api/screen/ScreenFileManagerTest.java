/*
 * Checks that a screen read from the sample screen directory comes back as an equal EMF model
 * after a save to a .screen file and a load, and after a write to a string and a read.
 */
package de.dalrivex.screen.api.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dalrivex.screen.api.xml.TestData;
import de.dalrivex.screen.api.xml.XmlFileManager;
import de.dalrivex.screen.model.screen.Screen;

import java.nio.file.Path;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScreenFileManagerTest {

	@Test
	void savedScreenLoadsBackWithVariablesAndMessages(@TempDir Path dir) throws Exception {
		Screen screen = new XmlFileManager().readScreenContainer(TestData.variables(), TestData.screenDir().toString())
				.getScreen();
		String file = dir.resolve("customer.screen").toString();
		ScreenFileManager manager = new ScreenFileManager();

		// The file goes into JUnit's temporary folder, so each run starts from an empty directory.
		manager.writeScreenWithSchema(file, screen);
		Screen loaded = manager.readScreenFromFile(file);

		assertTrue(EcoreUtil.equals(screen, loaded));
		// Six is the number of entries TestData.variables() adds, so the loaded screen keeps every
		// variable.
		assertEquals(6, loaded.getVariables().getEntries().size());
		assertEquals("Customer", loaded.findMainFrame().getLabel().getValue().get("en"));
		assertTrue(EcoreUtil.equals(screen, manager.readScreenFromString(manager.writeScreenToString(screen))));
	}
}
