/*
 * Tests the SmartScreen language by parsing and validating its files in a standalone Xtext setup.
 * setUp builds the injector once, and every test gets its resources and interpreter from it.
 * sample loads sample.smartscreen from the classpath, fails if it has any syntax, link or
 * validation issue, and returns the root model for the tests to check. A broken inline text is
 * also parsed to check that its error is placed on the right line.
 */
package de.dalrivex.screen.smartscreen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Injector;

import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.smartscreen.interpreter.ISmartScreenInterpreter;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.xtext.resource.XtextResource;
import org.eclipse.xtext.resource.XtextResourceSet;
import org.eclipse.xtext.util.CancelIndicator;
import org.eclipse.xtext.validation.CheckMode;
import org.eclipse.xtext.validation.IResourceValidator;
import org.eclipse.xtext.validation.Issue;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SmartScreenLanguageTest {

	/**
	 * Shared by all tests; it must be set by setUp before load, sample or any interpreter lookup
	 * runs.
	 */
	private static Injector injector;

	@BeforeAll
	static void setUp() {
		// Besides building the Guice injector, this registers the language's EMF packages and
		// resource factory, which createResource in load needs for the cast to XtextResource to
		// hold.
		injector = new SmartScreenStandaloneSetup().createInjectorAndDoEMFRegistration();
	}

	private static XtextResource load(String name, InputStream in) throws IOException {
		XtextResourceSet resourceSet = injector.getInstance(XtextResourceSet.class);
		// The extension of the given name picks the resource factory, so names must end in
		// .smartscreen.
		XtextResource resource = (XtextResource) resourceSet.createResource(URI.createURI("test/" + name));
		resource.load(in, null);
		return resource;
	}

	private static SmartScreen sample() throws IOException {
		XtextResource resource = load("sample.smartscreen",
				SmartScreenLanguageTest.class.getResourceAsStream("sample.smartscreen"));
		// Syntax and linking errors land in getErrors; comparing against an empty list shows them
		// in the failure message.
		assertEquals(List.of(), resource.getErrors());
		// CheckMode.ALL runs every validation check; NullImpl never cancels the run.
		List<Issue> issues = injector.getInstance(IResourceValidator.class).validate(resource, CheckMode.ALL,
				CancelIndicator.NullImpl);
		assertEquals(List.of(), issues);
		// The parsed root is the first content object, a SmartScreen when parsing succeeded.
		return (SmartScreen) resource.getContents().get(0);
	}

	@Test
	void sampleWithEveryRuleParsesLinksAndValidates() throws IOException {
		SmartScreen smartScreen = sample();
		assertEquals("de.dalrivex.test.Sample", smartScreen.getId());
		assertEquals("1.0", smartScreen.getVersion());
		assertEquals("sample.screen", smartScreen.getFileName());
		assertNotNull(smartScreen.getImportSection());
		assertNotNull(smartScreen.getInit().getInitScript());
		assertNotNull(smartScreen.getValidation().getValidationScript());
		assertEquals(2, smartScreen.getPreferences().getProperties().size());
		// Index 1 is the second property in file order.
		assertEquals("height", smartScreen.getProperties().getProperties().get(1).getPropertyName());
		assertEquals(2, smartScreen.getCommandGroups().get(0).getCommands().size());
		assertEquals("removeColumn", smartScreen.getActivations().get(1).getCommand().getName());
		assertNotNull(smartScreen.getTypes().getHeader().getExpression());
		assertNotNull(smartScreen.getTypes().getTable().getExpression());
		assertNotNull(smartScreen.getPasteActivation().getCondition());
		assertNotNull(smartScreen.getCopyActivation().getCondition());
		assertNotNull(smartScreen.getCutActivation().getCondition());
	}

	@Test
	void interpreterAnswersFromTheSample() throws IOException {
		SmartScreen smartScreen = sample();
		ISmartScreenInterpreter interpreter = injector.getInstance(ISmartScreenInterpreter.class);
		assertEquals(Boolean.TRUE, interpreter.getPreferenceProperty(smartScreen, "SCHEMA_VALIDATION"));
		assertNull(interpreter.getPreferenceProperty(smartScreen, "LABEL_WIDTH"));
		assertTrue(interpreter.isPropertyEnabled(smartScreen, "Button", "width"));
		assertFalse(interpreter.isPropertyEnabled(smartScreen, "Button", "height"));
		// The two context arguments are passed as null.
		assertTrue(interpreter.isCommandActive(smartScreen, "addColumn", null, null));
		assertFalse(interpreter.isCommandActive(smartScreen, "removeColumn", null, null));
		// declared in the second group, without an activation
		assertTrue(interpreter.isCommandActive(smartScreen, "addRow", null, null));
		// pasteActivation: no containers (a cell) from the clipboard
		assertFalse(interpreter.canPaste(smartScreen, null, null, List.of(CoreFactory.eINSTANCE.createCell())));
		// The same condition that refuses a cell accepts a label.
		assertTrue(interpreter.canPaste(smartScreen, null, null, List.of(CoreFactory.eINSTANCE.createLabel())));
	}

	@Test
	void brokenFileReportsItsErrorWithItsLine() throws IOException {
		// The value after the equals sign is missing on the third line of this text, so parsing
		// fails there.
		String text = "smartscreen de.dalrivex.test.Broken\n" //
				+ "preferences {\n" //
				+ "	SCHEMA_VALIDATION = ;\n" //
				+ "}\n";
		Resource resource = load("broken.smartscreen", new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
		assertFalse(resource.getErrors().isEmpty());
		// Lines are counted from 1: header, preferences and then the property line.
		assertEquals(3, resource.getErrors().get(0).getLine());
	}
}
