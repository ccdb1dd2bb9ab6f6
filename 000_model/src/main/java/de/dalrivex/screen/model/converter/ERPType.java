package de.dalrivex.screen.model.converter;

import java.util.Locale;

import org.eclipse.emf.ecore.EClass;

import de.dalrivex.screen.model.core.CorePackage;
import de.dalrivex.screen.model.schema.GuiType;
import de.dalrivex.screen.model.schema.VartabEntry;

/**
 * The data types of the ERP variable table and the screen elements that show them. A type is matched by its
 * prefix (e.g. "GD8" is a date, "I4" an integer, "VIDN12" a reference); the first matching row wins, a type no
 * row matches is text.
 */
public final class ERPType {

	/**
	 * Rows are tried in order, so a longer prefix must stay before a shorter one it starts with:
	 * "IMGREF" before "IMG", and "IDN" and "IMG" before "I". Otherwise "IMG8" would become an
	 * integer input.
	 */
	private static final Object[][] PREFIXES = {
			{ "BU", CorePackage.Literals.BUTTON },
			{ "VIDN", CorePackage.Literals.REFERENCE_INPUT },
			{ "IDN", CorePackage.Literals.REFERENCE_INPUT },
			{ "VP", CorePackage.Literals.REFERENCE_INPUT },
			{ "P", CorePackage.Literals.REFERENCE_INPUT },
			{ "IMGREF", CorePackage.Literals.IMAGE_REFERENCE_INPUT },
			{ "IMG", CorePackage.Literals.IMAGE },
			{ "FILEREF", CorePackage.Literals.FILE_REFERENCE_INPUT },
			{ "HTML", CorePackage.Literals.BROWSER },
			{ "CHART", CorePackage.Literals.CHART },
			{ "FT", CorePackage.Literals.FREE_TEXT_INPUT },
			{ "ENUM", CorePackage.Literals.COMBO_BOX },
			{ "GD", CorePackage.Literals.DATE_INPUT },
			{ "K", CorePackage.Literals.CHECK_BOX },
			{ "I", CorePackage.Literals.INTEGER_INPUT },
			{ "R", CorePackage.Literals.REAL_INPUT }, };

	private ERPType() {
	}

	/**
	 * @return the kind of element (a concrete subclass of ConnectedElement) that shows the entry
	 */
	public static EClass elementClass(VartabEntry entry) {
		EClass byType = elementClass(entry.getType());
		// Only types that fall back to plain input become a text area; a reference with GUI type
		// TEXTAREA stays a reference input.
		if (byType == CorePackage.Literals.INPUT && entry.getGuiType() == GuiType.TEXTAREA) {
			return CorePackage.Literals.TEXT_AREA_INPUT;
		}
		return byType;
	}

	/**
	 * @return the kind of element that shows a variable of the ERP type
	 */
	public static EClass elementClass(String type) {
		if (type != null) {
			// Matching is trimmed and case-insensitive: " gd8" is a date. A null type or one
			// matching no row gives INPUT.
			String upper = type.trim().toUpperCase(Locale.ROOT);
			for (Object[] row : PREFIXES) {
				if (upper.startsWith((String) row[0])) {
					return (EClass) row[1];
				}
			}
		}
		return CorePackage.Literals.INPUT;
	}

	/**
	 * A menu item (header or table toolbar) runs a button of the variable table.
	 * 
	 * @param tableToolbar
	 *            whether the item is checked for the table toolbar (table buttons are buttons too)
	 * @param type
	 *            the ERP type of the variable
	 * @return whether a variable of the type may be a menu item
	 */
	public static boolean checkMenuItem(boolean tableToolbar, String type) {
		// True only for types starting with "BU", e.g. "BU1".
		return elementClass(type) == CorePackage.Literals.BUTTON;
	}
}
