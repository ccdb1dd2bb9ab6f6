/*
 * Checks ScreenCore's reading, saving, deleting and customizing of database screen 100, its
 * per-read messages and its version check, plus MappingCreator's custom listing. StandInServer
 * copies the server folder into a fresh temporary directory for every test and each test logs in
 * to that copy, so changes made by one test do not reach another.
 */
package de.dalrivex.screen.api.edp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dalrivex.ceks.jedp.EDPSession;
import de.dalrivex.screen.api.mapping.erp.Mappings;
import de.dalrivex.screen.api.mapping.erp.core.MappingCreator;
import de.dalrivex.screen.api.mapping.erp.core.MappingQuery;
import de.dalrivex.screen.api.mapping.erp.core.ScreenType;
import de.dalrivex.screen.editor.gui.internal.model.ConnectionHelper;
import de.dalrivex.screen.editor.gui.StandInServer;
import de.dalrivex.screen.model.screen.DatabaseId;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.tools.connector.edp.exceptions.ConnectionException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * ScreenCore against a server folder made by the test (a copy of stubs/server): database screen 100
 * in standard priority A and custom priority B.
 */
class ScreenCoreTest {

	/**
	 * JUnit gives each test a new empty directory, which login fills.
	 */
	@TempDir
	Path server;

	private EDPSession session;

	private ScreenCore core;

	@BeforeEach
	void login() throws Exception {
		// Must come before beginSession, because it makes the copy and sets the system property
		// that points the session at it.
		StandInServer.setUp(server);
		session = new EDPSession();
		session.beginSession("localhost", "client1", "secret"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		core = new ScreenCore(session);
	}

	@AfterEach
	void logout() {
		session.endSession();
		StandInServer.tearDown();
	}

	/**
	 * Reads the informations of screen 100 anew on every call, so the result reflects saves and
	 * deletes made earlier in the test; null when no information has that priority.
	 */
	private ScreenInformation information(String priority) throws BusinessException {
		for (ScreenInformation info : core.readInformations(100, new NullProgressMonitor())) {
			if (info.getScreenId().getPriority().equals(priority)) {
				return info;
			}
		}
		return null;
	}

	@Test
	void opensADatabaseScreenWithItsGroupLanguageAndVariables() throws Exception {
		List<ScreenInformation> infos = core.readInformations(100, new NullProgressMonitor());
		assertEquals(2, infos.size());
		ScreenInformation custom = information("B");
		DatabaseId id = (DatabaseId) custom.getScreenId();
		assertEquals("Customer", id.getGroupName());
		// Priority A is the standard screen, B the custom one.
		assertTrue(!id.isStandard() && information("A").getScreenId().isStandard());
		assertEquals("Deutsch", custom.getLanguage().getText());

		Screen screen = core.readScreen(custom, new NullProgressMonitor());
		assertEquals("B", screen.getId().getPriority());
		assertEquals("Kunde", screen.findMainFrame().getLabel().getLabelValue());
		assertNotNull(screen.getVariables().getVartabEntry("0:name"));
		// "0:remark" is absent from the variable table, yet it is the one entry
		// readUpgradeVariables returns.
		assertNull(screen.getVariables().getVartabEntry("0:remark"), "an upgrade variable is not yet a variable");
		assertEquals(1, core.readUpgradeVariables(screen.getId(), screen.getVariables(), null).size());
	}

	@Test
	void savedScreenReopensWithTheChange() throws Exception {
		Screen screen = core.readScreen(information("B"), new NullProgressMonitor());
		// Changes only the German label; the check on "en" below shows that saving keeps the other
		// languages.
		screen.findMainFrame().getLabel().getValue().put("de", "Kundenstamm"); //$NON-NLS-1$ //$NON-NLS-2$
		core.saveScreen(screen, new NullProgressMonitor());

		Screen reopened = core.readScreen(information("B"), new NullProgressMonitor());
		assertEquals("Kundenstamm", reopened.findMainFrame().getLabel().getLabelValue());
		assertEquals("Customer", reopened.findMainFrame().getLabel().getValue().get("en"));
	}

	@Test
	void aMissingScreenIsABusinessException() throws Exception {
		ScreenInformation known = information("B");
		// Works on a copy so the known id stays unchanged; screen 100 has no priority C.
		DatabaseId id = EcoreUtil.copy((DatabaseId) known.getScreenId());
		id.setPriority("C");
		ScreenInformation missing = new ScreenInformation(id, known.getLanguage(), "", false, "");
		assertThrows(BusinessException.class, () -> core.readScreen(missing, new NullProgressMonitor()));
		// Both numbers are unknown, yet getMessages holds only the message of the second read.
		assertTrue(core.readInformations(4711, new NullProgressMonitor()).isEmpty());
		assertTrue(core.readInformations(4712, new NullProgressMonitor()).isEmpty());
		assertEquals(List.of("The ERP server has no database screen 4712."), core.getMessages().getMessages(), "the last read's only");
	}

	@Test
	void aStandardScreenIsOnlySavedOnceCustomized() throws Exception {
		Screen standard = core.readScreen(information("A"), new NullProgressMonitor());
		// A standard screen cannot be saved as it is.
		assertThrows(BusinessException.class, () -> core.saveScreen(standard, new NullProgressMonitor()));
		// Deleting priority B leaves no custom priority, so customize has to create one.
		core.deleteScreen((DatabaseId) information("B").getScreenId(), new NullProgressMonitor());
		assertTrue(!core.hasCustomPriority(standard.getId(), null));

		// Customizing moves the screen to priority B and writes it there, as the read below shows.
		core.customize(standard, new NullProgressMonitor());
		assertEquals("B", standard.getId().getPriority());
		assertTrue(core.hasCustomPriority(standard.getId(), null));
		assertEquals("Kunde", core.readScreen(information("B"), null).findMainFrame().getLabel().getLabelValue());
	}

	@Test
	void customMappingsListOnlyCustomScreens() throws Exception {
		Mappings mappings = new MappingCreator(session).retrieveMappings(new MappingQuery(true, false, ScreenType.CUSTOM, ScreenType.CUSTOM));
		assertEquals(1, mappings.getGroupMappings().size());
		// The single group mapping is keyed by screen number and priority.
		assertTrue(mappings.getGroupMappings().get("100:B").isCustom());
	}

	@Test
	void aTooOldServerIsRefused() throws Exception {
		// Overwrites the copy's version file; then checkVersion returns a message and
		// getScreenCore refuses the session with a ConnectionException.
		Files.writeString(server.resolve("client1/VERSION"), "2010r1n00"); //$NON-NLS-1$ //$NON-NLS-2$
		assertNotNull(core.checkVersion(null));
		assertThrows(ConnectionException.class, () -> ConnectionHelper.getScreenCore(true, session));
	}
}
