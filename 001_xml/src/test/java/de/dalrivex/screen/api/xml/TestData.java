package de.dalrivex.screen.api.xml;

import de.dalrivex.screen.model.schema.GuiType;
import de.dalrivex.screen.model.schema.SchemaFactory;
import de.dalrivex.screen.model.schema.Variables;
import de.dalrivex.screen.model.schema.VartabEntry;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.file.Path;
import java.nio.file.Paths;

/** The sample screen of the tests: src/test/resources/screendir and its variables. */
public final class TestData {

	private TestData() {
	}

	/** @return the directory of the sample screen (INDEX, Resources*.language, menu.xml, frame XML) */
	public static Path screenDir() {
		try {
			// The INDEX resource marks the folder. Paths.get needs the resources as plain files,
			// so this fails when they sit inside a jar.
			return Paths.get(TestData.class.getResource("/screendir/INDEX").toURI()).getParent();
		} catch (URISyntaxException e) {
			// Wrapped as unchecked, so callers need not declare URISyntaxException.
			throw new UncheckedIOException(new IOException(e));
		}
	}

	/** @return the variables the sample screen's fields and menu items use */
	public static Variables variables() {
		Variables variables = SchemaFactory.eINSTANCE.createVariables();
		variables.setName("customer");
		// These names must match the fields and menu items of the sample screen's XML, or reading
		// reports them as unknown.
		add(variables, "name", false, 20, GuiType.INPUT);
		add(variables, "city", false, 15, GuiType.INPUT);
		add(variables, "remark", false, 40, GuiType.TEXTAREA);
		add(variables, "print", false, 1, GuiType.INPUT);
		// pos and qty are the table entries; the rest are head fields.
		add(variables, "pos", true, 5, GuiType.INPUT);
		add(variables, "qty", true, 5, GuiType.INPUT);
		return variables;
	}

	private static void add(Variables variables, String name, boolean tableEntry, int width, GuiType guiType) {
		VartabEntry entry = SchemaFactory.eINSTANCE.createVartabEntry();
		entry.setName(name);
		entry.setTableEntry(tableEntry);
		entry.setWidth(width);
		entry.setGuiType(guiType);
		// Every sample entry has type "T".
		entry.setType("T");
		variables.getEntries().add(entry);
	}
}
