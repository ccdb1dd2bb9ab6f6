/*
 * Saves a screen with one Input field to a temp file and runs SchemaHelper.validate on a proxy
 * IResource for that file. The field's variable is a copy of the schema entry with only its type
 * changed. The proxy records each createMarker call as a map of the marker type plus every
 * attribute set on the returned IMarker proxy, so the tests read markers without a workspace. One
 * test expects an error marker of the wrong field type kind that names the variable; the other
 * expects no such marker when the types agree.
 */
package de.dalrivex.screen.editor.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dalrivex.screen.editor.editor.CoreFileHelper;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.core.FrameType;
import de.dalrivex.screen.model.core.GridLayout;
import de.dalrivex.screen.model.core.Input;
import de.dalrivex.screen.model.schema.SchemaFactory;
import de.dalrivex.screen.model.schema.Variables;
import de.dalrivex.screen.model.schema.VartabEntry;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.screen.model.screen.ScreenFactory;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Validate against schema (SchemaHelper): a field whose variable has another type than the entry of the
 * schema is marked on the screen file.
 */
class SchemaHelperTest {

	/** the markers SchemaHelper created, by type, with their attributes */
	private final List<Map<String, Object>> markers = new ArrayList<Map<String, Object>>();

	/**
	 * The schema entry and the field's variable are both named "amount" and differ only in their
	 * type string.
	 */
	private static Screen screenWithField(String schemaType, String fieldType) {
		Screen screen = ScreenFactory.eINSTANCE.createScreen();
		Variables variables = SchemaFactory.eINSTANCE.createVariables();
		VartabEntry entry = SchemaFactory.eINSTANCE.createVartabEntry();
		entry.setName("amount");
		entry.setType(schemaType);
		variables.getEntries().add(entry);
		screen.setVariables(variables);

		// The copy keeps the entry's name but is a separate object, so the field is matched to the
		// schema entry by name and not by identity.
		VartabEntry variable = EcoreUtil.copy(entry);
		variable.setType(fieldType);
		Input input = CoreFactory.eINSTANCE.createInput();
		input.setVariable(variable);
		Cell cell = CoreFactory.eINSTANCE.createCell();
		cell.getElements().add(input);
		GridLayout grid = CoreFactory.eINSTANCE.createGridLayout();
		grid.getCells().add(cell);
		Frame frame = CoreFactory.eINSTANCE.createFrame();
		frame.setFrameType(FrameType.MAIN);
		frame.getElements().add(grid);
		screen.getFrames().add(frame);
		return screen;
	}

	/** the screen file as the workspace gives it to SchemaHelper; its markers are recorded */
	private IResource screenFile(Path file) {
		// Only exists, getFullPath and createMarker are answered; every other method returns null.
		return (IResource) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IResource.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "exists":
						return true;
					case "getFullPath":
						// The path is the temp file the screen was just saved to, so the validator
						// finds the screen there.
						return new org.eclipse.core.runtime.Path(file.toString());
					case "createMarker":
						Map<String, Object> marker = new HashMap<String, Object>();
						// The marker type passed to createMarker is kept under the key "type",
						// next to the attributes that come later.
						marker.put("type", args[0]);
						markers.add(marker);
						return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IMarker.class },
								(m, markerMethod, markerArgs) -> {
									if ("setAttribute".equals(markerMethod.getName())) {
										// Values are stored as passed, so the severity is the
										// Integer the validator set; the filter below compares it
										// with Integer.valueOf.
										marker.put((String) markerArgs[0], markerArgs[1]);
									}
									// Every marker method, setters and getters alike, returns
									// null.
									return null;
								});
					default:
						return null;
					}
				});
	}

	private void validate(Screen screen, Path dir) throws Exception {
		Path file = dir.resolve("amount.screen");
		// The file is saved before validate because the validator is given only the resource and
		// its path, not the in-memory screen.
		CoreFileHelper.saveScreen(new org.eclipse.core.runtime.Path(file.toString()), screen);
		SchemaHelper.validate(Collections.singletonList(screenFile(file)), new NullProgressMonitor());
	}

	@Test
	void fieldOfAnotherTypeThanTheSchemaIsAnError(@TempDir Path dir) throws Exception {
		// the schema says integer (I4), the field on the screen shows text (T)
		validate(screenWithField("I4", "T"), dir);

		// The first marker whose severity is error is taken; if there is none, orElseThrow fails
		// the test with an AssertionError.
		Map<String, Object> error = markers.stream().filter(m -> Integer.valueOf(IMarker.SEVERITY_ERROR).equals(m.get(IMarker.SEVERITY)))
				.findFirst().orElseThrow(AssertionError::new);
		assertEquals(SchemaValidator.MARKER_WRONG_FIELD_TYPE, error.get("type"));
		assertTrue(((String) error.get(IMarker.MESSAGE)).contains("amount"));
	}

	@Test
	void fieldOfTheSchemaTypeIsNotMarked(@TempDir Path dir) throws Exception {
		validate(screenWithField("I4", "I4"), dir);

		// The supplier prints every recorded marker if an unexpected wrong field type marker shows
		// up.
		assertTrue(markers.stream().noneMatch(m -> SchemaValidator.MARKER_WRONG_FIELD_TYPE.equals(m.get("type"))), markers::toString);
	}
}
