package de.dalrivex.screen.model.converter;

import java.util.Locale;

import org.eclipse.emf.ecore.util.EcoreUtil;

import de.dalrivex.screen.model.core.AccessType;
import de.dalrivex.screen.model.core.Button;
import de.dalrivex.screen.model.core.CheckBox;
import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.core.PageElement;
import de.dalrivex.screen.model.messages.MessageEntry;
import de.dalrivex.screen.model.messages.MessagesFactory;
import de.dalrivex.screen.model.schema.GuiType;
import de.dalrivex.screen.model.schema.SchemaFactory;
import de.dalrivex.screen.model.schema.Variables;
import de.dalrivex.screen.model.schema.VartabEntry;
import de.dalrivex.screen.model.screen.Screen;

/**
 * Turns entries of the variable table into screen elements: the kind of element follows the ERP type
 * ({@link ERPType}), the element holds a copy of the entry, and unless the conversion of the write access is
 * disabled the entry's screen protection becomes the element's access type.
 */
public class ConverterFactory {

	/** The language of messages when the screen names none. */
	public static final String DEFAULT_ISO = "de"; //$NON-NLS-1$

	/**
	 * @return a new, unconfigured element of the kind that shows the entry
	 */
	public Element convertType(VartabEntry entry) {
		// elementClass returns only classes of the core package, so the core factory can create
		// them; the cast holds as long as every class in the type table is an Element.
		return (Element) CoreFactory.eINSTANCE.create(ERPType.elementClass(entry));
	}

	/**
	 * @return the kind of element the entry is shown by (two entries of one data type are interchangeable)
	 */
	public String getDataType(VartabEntry entry) {
		return ERPType.elementClass(entry).getName();
	}

	/**
	 * @return the text for a label of the entry: its description if wanted and present, else its meaning, else its
	 *         name
	 */
	public String getMessage(VartabEntry entry, boolean isDescriptionUsed) {
		// Description, then meaning, then name. Null or whitespace-only texts count as absent; the
		// name is returned even if it is null.
		if (isDescriptionUsed && !isEmpty(entry.getDescription())) {
			return entry.getDescription();
		}
		if (!isEmpty(entry.getMeaning())) {
			return entry.getMeaning();
		}
		return entry.getName();
	}

	/**
	 * Creates the element for a new field of the screen.
	 * 
	 * @param length
	 *            the width (dimX) of the field, -1 for the width of the entry
	 * @param addLabelAsElementTitle
	 *            whether the element carries the entry's text as its own label (buttons and check boxes always do)
	 * @param disableConversion
	 *            whether the entry's screen protection is <em>not</em> turned into the access type
	 */
	public Element convert(VartabEntry entry, Screen screen, boolean isDescriptionUsed, int length,
			boolean addLabelAsElementTitle, boolean disableConversion) {
		// Only -1 means "width of the entry"; 0 and other negative values are used as the width
		// unchanged.
		ConnectedElement element = create(entry, length == -1 ? entry.getWidth() : length, disableConversion);
		// Buttons and check boxes get a label even when addLabelAsElementTitle is false; elements
		// that are not HasMessage never get one.
		if (element instanceof HasMessage
				&& (addLabelAsElementTitle || element instanceof Button || element instanceof CheckBox)) {
			((HasMessage) element).setLabel(createMessageEntry(getMessage(entry, isDescriptionUsed), element, screen));
		}
		return element;
	}

	/**
	 * Creates the element of a field read from a screen file.
	 * 
	 * @param label
	 *            the label of the field (set if the element has one)
	 * @param scope
	 *            the scope of the field, or null
	 * @param dimX
	 *            the width of the field
	 * @param required
	 *            whether the field is mandatory
	 * @param disableConversion
	 *            whether the entry's screen protection is <em>not</em> turned into the access type
	 */
	public ConnectedElement convert(VartabEntry entry, MessageEntry label, String scope, int dimX, boolean required,
			boolean disableConversion) {
		ConnectedElement element = create(entry, dimX, disableConversion);
		if (element instanceof HasMessage) {
			((HasMessage) element).setLabel(label);
		}
		element.setScope(scope);
		element.setRequired(required);
		return element;
	}

	/**
	 * Creates the element of an "erpfield" of a screen file. A name the variable table does not know gets an
	 * invalid entry of its own, so the field is kept.
	 */
	public PageElement createErpField(String nameScoped, MessageEntry label, String dimX, String dimY, String scope,
			AccessType accessType, boolean required, Variables variables) {
		// Without a variable table every field of the file becomes an invalid entry of its own.
		VartabEntry entry = variables == null ? null : variables.getVartabEntry(nameScoped);
		if (entry == null) {
			// The invalid entry's width is dimX, or 0 if dimX is missing or not a number.
			entry = createInvalidEntry(nameScoped, label, parseInt(dimX, 0));
		}
		// The screen protection is not converted here: the access type comes from the file, and
		// null becomes ANY.
		ConnectedElement element = convert(entry, label, scope, parseInt(dimX, entry.getWidth()), required, true);
		element.setDimY(parseInt(dimY, 0));
		element.setAccessType(accessType == null ? AccessType.ANY : accessType);
		return element;
	}

	/**
	 * @return a new message entry with the text in the screen's language, under a key unique in the screen
	 */
	public MessageEntry createMessageEntry(String text, Element element, Screen screen) {
		return newMessageEntry(text, MessageKeys.createUniqueKey(MessageKeys.keyBase(element), screen), screen);
	}

	/**
	 * @return a new message entry under the key with the text in the screen's language
	 */
	public static MessageEntry newMessageEntry(String text, String key, Screen screen) {
		String iso = getIso(screen);
		MessageEntry entry = MessagesFactory.eINSTANCE.createMessageEntry();
		entry.setKey(key);
		entry.setViewLanguage(iso);
		// A null text is stored as "", so the view language always has a value in the map.
		entry.getValue().put(iso, text == null ? "" : text); //$NON-NLS-1$
		return entry;
	}

	/**
	 * @return the ISO code of the screen's language, else {@link #DEFAULT_ISO}
	 */
	public static String getIso(Screen screen) {
		if (screen != null && screen.getLanguage() != null && !isEmpty(screen.getLanguage().getIso())) {
			return screen.getLanguage().getIso();
		}
		return DEFAULT_ISO;
	}

	/**
	 * @return the access type a screen protection stands for: a literal or name of {@link AccessType}, else "M" for
	 *         read-only on modification, "Y"/"J"/"1"/"R" for read-only, anything else for any access
	 */
	public static AccessType toAccessType(String screenProtection) {
		if (isEmpty(screenProtection)) {
			return AccessType.ANY;
		}
		String value = screenProtection.trim();
		// The literal is matched as given, the name after upper-casing with the root locale, so a
		// lower-case spelling of a name also matches.
		AccessType type = AccessType.get(value);
		if (type == null) {
			type = AccessType.getByName(value.toUpperCase(Locale.ROOT));
		}
		if (type != null) {
			return type;
		}
		// Only the first character counts: "Yes", "ja", "1" and "read" become READONLY, "mod"
		// becomes READONMODIFY, and "N" or "0" become ANY.
		switch (Character.toUpperCase(value.charAt(0))) {
		case 'M':
			return AccessType.READONMODIFY;
		case 'Y':
		case 'J':
		case '1':
		case 'R':
			return AccessType.READONLY;
		default:
			return AccessType.ANY;
		}
	}

	private ConnectedElement create(VartabEntry entry, int dimX, boolean disableConversion) {
		ConnectedElement element = (ConnectedElement) convertType(entry);
		// The element gets a copy, so changes to its variable do not reach the entry in the
		// variable table.
		element.setVariable(EcoreUtil.copy(entry));
		element.setDimX(dimX);
		if (!disableConversion) {
			element.setAccessType(toAccessType(entry.getScreenProtection()));
		}
		return element;
	}

	private static VartabEntry createInvalidEntry(String nameScoped, MessageEntry label, int width) {
		VartabEntry entry = SchemaFactory.eINSTANCE.createVartabEntry();
		entry.setValid(false);
		String name = nameScoped == null ? "" : nameScoped; //$NON-NLS-1$
		// A "1:" prefix marks a table entry. A two-character scope prefix is stripped from the
		// name: "1:amount" becomes "amount" (table entry), "0:amount" becomes "amount"; "1:" alone
		// stays as it is.
		entry.setTableEntry(name.startsWith("1:")); //$NON-NLS-1$
		entry.setName(name.length() > 2 && name.charAt(1) == ':' ? name.substring(2) : name);
		entry.setGuiType(GuiType.INPUT);
		// "T" matches no ERPType prefix and the GUI type is INPUT, so an unknown field is shown as
		// a plain input.
		entry.setType("T"); //$NON-NLS-1$
		if (label != null) {
			entry.setMeaning(label.getLabelValue());
			entry.setDescription(label.getLabelValue());
		}
		entry.setWidth(width);
		return entry;
	}

	private static int parseInt(String value, int defaultValue) {
		if (isEmpty(value)) {
			return defaultValue;
		}
		try {
			// The value is trimmed, so " 12 " gives 12; "12px" or an int overflow gives the
			// default.
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	private static boolean isEmpty(String s) {
		// Whitespace-only counts as empty.
		return s == null || s.trim().isEmpty();
	}
}
