/*
 * Tests Converter on the sample screen's XML in four ways: a frame is read into the model, written
 * back and read again; a whole screen is built from menu, main frame and subframe XML; and two
 * kinds of broken frame XML are turned into ConversionException. Models are compared with
 * EcoreUtil.equals, which compares the whole containment tree. A round trip therefore passes only
 * if writing loses or adds nothing that reading sees.
 */
package de.dalrivex.screen.api.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dalrivex.screen.api.common.CommonFileManager;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.core.FrameType;
import de.dalrivex.screen.model.core.Groupline;
import de.dalrivex.screen.model.core.NotebookLayout;
import de.dalrivex.screen.model.core.NotebookPane;
import de.dalrivex.screen.model.core.SplitLayout;
import de.dalrivex.screen.model.core.SubFrameButton;
import de.dalrivex.screen.model.core.Table;
import de.dalrivex.screen.model.messages.Messages;
import de.dalrivex.screen.model.messages.MessagesFactory;
import de.dalrivex.screen.model.schema.Variables;
import de.dalrivex.screen.model.screen.ErpLanguage;
import de.dalrivex.screen.model.screen.InfosystemId;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.screen.model.screen.ScreenFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.junit.jupiter.api.Test;

class ConverterTest {

	@Test
	void frameXmlWithEachLayoutIsWrittenBackToTheSameModel() throws Exception {
		Variables variables = TestData.variables();
		Messages messages = new XmlFileManager().initMessages(TestData.screenDir().toString());
		String xml = read("screen_12345_a_M.xml");

		Frame frame = Converter.readContent(xml, variables, messages, false);
		// The sample main frame must hold at least one of each of these kinds, so the round trip
		// below covers each of them.
		for (Class<?> kind : List.of(SplitLayout.class, NotebookLayout.class, Table.class, Groupline.class,
				SubFrameButton.class)) {
			assertTrue(all(frame).stream().anyMatch(kind::isInstance), kind.getSimpleName());
		}

		// writeContent also takes a screen; here a bare one that only has the sample variables
		// set.
		Screen screen = ScreenFactory.eINSTANCE.createScreen();
		screen.setVariables(variables);
		String written = Converter.writeContent(frame, screen);
		Frame reread = Converter.readContent(written, variables, messages, false);

		// The written XML is the failure message, so a failing run shows what was written.
		assertTrue(EcoreUtil.equals(frame, reread), written);

		// a label without text in a pane is left out, the rest is written
		NotebookPane pane = (NotebookPane) all(frame).stream().filter(NotebookPane.class::isInstance).findFirst().get();
		pane.getElements().add(CoreFactory.eINSTANCE.createLabel());
		assertTrue(EcoreUtil.equals(reread, Converter.readContent(Converter.writeContent(frame, screen), variables, messages, false)));
	}

	@Test
	void readScreenBuildsTheWholeScreen() throws Exception {
		Messages messages = new XmlFileManager().initMessages(TestData.screenDir().toString());
		InfosystemId id = ScreenFactory.eINSTANCE.createInfosystemId();
		ErpLanguage language = ScreenFactory.eINSTANCE.createErpLanguage();
		language.setIso("de");

		// One subframe file is passed, so getSubFrames().get(0) below is the frame read from
		// screen_12345_a_S1.xml. The expected texts are the German ones, matching the language iso
		// de set above.
		Screen screen = new Converter().readScreen(id, language, read("menu.xml"), read("screen_12345_a_M.xml"), null,
				List.of(read("screen_12345_a_S1.xml")), TestData.variables(), messages);

		assertEquals("Kunde", screen.findMainFrame().getLabel().getLabelValue());
		assertEquals(FrameType.SUB, screen.getSubFrames().get(0).getFrameType());
		assertEquals("Drucken", screen.getPopups().getPopup().get(0).getMenuItems().get(0).getLabel().getLabelValue());
	}

	@Test
	void damagedFrameStructureGivesConversionException() throws Exception {
		// a cell outside the grid: the grid can't be arranged
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<!DOCTYPE frame SYSTEM \"urn:x-abas.de:abasscreens-1.00.dtd\">\n"
				+ "<frame frameType=\"M\"><layout.grid>"
				+ "<cell gridX=\"-1\" gridY=\"0\"><label msgId=\"x\"/></cell>"
				+ "</layout.grid></frame>";

		// The exact message is checked, so rewording it in Converter breaks this test.
		ConversionException e = assertThrows(ConversionException.class,
				() -> Converter.readContent(xml, TestData.variables(), MessagesFactory.eINSTANCE.createMessages(), false));
		assertEquals("Structure of mainframe is damaged!", e.getMessage());
	}

	@Test
	void frameAgainstTheDtdGivesConversionException() {
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<!DOCTYPE frame SYSTEM \"urn:x-abas.de:abasscreens-1.00.dtd\">\n"
				+ "<frame frameType=\"M\"><layout.grid><cell><erpfield/></cell></layout.grid></frame>";

		// Only the exception type is checked here, not its message.
		assertThrows(ConversionException.class, () -> Converter.readContent(xml, TestData.variables(), MessagesFactory.eINSTANCE.createMessages(), false));
	}

	/**
	 * Reads a sample file as UTF-8 from the test resources' screen directory.
	 */
	private static String read(String file) throws IOException {
		return CommonFileManager.readFileContent(TestData.screenDir().resolve(file).toString(), "UTF-8");
	}

	/**
	 * Collects every object contained below root, in eAllContents order, with root itself left
	 * out. The tests use it to search the frame tree by type.
	 */
	static List<EObject> all(EObject root) {
		List<EObject> list = new ArrayList<>();
		root.eAllContents().forEachRemaining(list::add);
		return list;
	}
}
