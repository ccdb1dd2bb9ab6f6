/*
 * Checks that XmlFileManager reads the sample screen directory into a screen with its id,
 * language, subframe, two-language title and popup menu. The screen is then written to a fresh
 * directory with an INDEX made from the screen, and read back to an equal model. Deleting one
 * written frame file must then show up as a named entry in the error list. A messages text with no
 * language is refused.
 */
package de.dalrivex.screen.api.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.messages.MessageEntry;
import de.dalrivex.screen.model.screen.InfosystemId;
import de.dalrivex.screen.model.screen.Screen;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XmlFileManagerTest {

	@Test
	void screenDirectoryRoundTrips(@TempDir Path target) throws Exception {
		XmlFileManager manager = new XmlFileManager();
		ScreenContainer read = manager.readScreenContainer(TestData.variables(), TestData.screenDir().toString());
		Screen screen = read.getScreen();

		// The cast holds because 12345 is at or above ScreenCore.FIRST_INFOSYSTEM_NUMBER (10000),
		// which marks an infosystem screen.
		assertEquals(12345, ((InfosystemId) screen.getId()).getAdditionalScreenNumber());
		assertEquals("A", screen.getId().getPriority());
		assertEquals("de", screen.getLanguage().getIso());
		Frame sub = screen.getSubFrames().get(0);
		assertEquals(0, sub.getIndex());
		MessageEntry title = screen.findMainFrame().getLabel();
		assertEquals("Kunde", title.getValue().get("de"));
		assertEquals("Customer", title.getValue().get("en"));
		assertEquals(2, screen.getPopups().getPopup().get(0).getMenuItems().size());
		sub.setIndex(9); // the last subframe, written as _S10

		// a new INDEX, made from the screen, names the files that writeScreen writes
		manager.writeScreenContainer(new ScreenContainer(screen, new ScreenIndex(screen)), target.toString(), false, false);
		// File names count subframes from one and use the lower-case priority. The sample's index
		// 0 is read from _S1, so index 9 is written as screen_12345_a_S10.xml.
		for (String file : new String[] { "INDEX", "menu.xml", "Resources.language", "Resources_de.language",
				"Resources_en.language", "screen_12345_a_M.xml", "screen_12345_a_S10.xml" }) {
			assertTrue(Files.isRegularFile(target.resolve(file)), file);
		}
		Screen reread = manager.readScreenContainer(TestData.variables(), target.toString()).getScreen();

		// The equal model also shows that _S10 is read back as index 9.
		assertTrue(EcoreUtil.equals(screen, reread));

		Files.delete(target.resolve("screen_12345_a_S10.xml"));
		List<String> errors = new ArrayList<String>();
		// With an error list, a missing frame file is reported in the list rather than thrown. The
		// first entry starts with that file's name and a colon.
		manager.readScreenContainer(TestData.variables(), target.toString(), errors);
		assertTrue(errors.get(0).startsWith("screen_12345_a_S10.xml: "), "a frame file of the INDEX that is missing is named");
	}

	@Test
	void messagesWithoutTheirLanguageAreRefused() {
		assertThrows(ConversionException.class, () -> MessagesConverter.convertMessagesContent("frame.title=Kunde\n"));
	}
}
