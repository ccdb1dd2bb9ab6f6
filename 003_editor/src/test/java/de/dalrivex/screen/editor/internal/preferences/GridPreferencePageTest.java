/*
 * Parses a SmartScreen text with the Xtext standalone setup and checks that GridPreferencePage
 * takes the default column and row counts for a new grid from its preferences block.
 */
package de.dalrivex.screen.editor.internal.preferences;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.dalrivex.screen.smartscreen.SmartScreenStandaloneSetup;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.junit.jupiter.api.Test;

/**
 * A SmartScreen sets preferences for its screens: the default size of a new grid (Add grid layout) is the
 * SmartScreen's, not the workbench's (Grid preference page, default 3 x 3).
 */
class GridPreferencePageTest {

	/**
	 * Each call creates a new injector and registers the language; the resource is loaded from the
	 * string, so the URI is used only to create the resource and is never read from.
	 */
	private static SmartScreen parse(String text) throws Exception {
		ResourceSet resourceSet = new SmartScreenStandaloneSetup().createInjectorAndDoEMFRegistration()
				.getInstance(ResourceSet.class);
		Resource resource = resourceSet.createResource(URI.createURI("demo.smartscreen"));
		resource.load(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), Collections.emptyMap());
		// Checking for parse errors first makes a bad text fail here, rather than later at the
		// cast or at get(0).
		assertEquals(Collections.emptyList(), resource.getErrors());
		return (SmartScreen) resource.getContents().get(0);
	}

	@Test
	void newGridTakesTheSizeTheSmartScreenPrefers() throws Exception {
		SmartScreen smartScreen = parse("smartscreen de.dalrivex.demo.Demo \"Demo\" version \"1.0\"\n"
				+ "preferences { GRIDLAYOUT_DEFAULT_AMOUNT_COLUMNS = 5; GRIDLAYOUT_DEFAULT_AMOUNT_ROWS = 2; }\n");

		// 5 and 2 are both different from the workbench default, so a value read from the
		// workbench instead of the SmartScreen would fail.
		assertEquals(5, GridPreferencePage.getDefaultColumns(smartScreen));
		assertEquals(2, GridPreferencePage.getDefaultRows(smartScreen));
	}
}
