package de.dalrivex.screen.model.converter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.eclipse.emf.ecore.EObject;

import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.messages.MessageEntry;
import de.dalrivex.screen.model.screen.Screen;

/**
 * Message keys: Java identifiers, unique in a screen ("name", "name_1", ...).
 */
public final class MessageKeys {

	private MessageKeys() {
	}

	/**
	 * @return the keys of all message entries inside the object
	 */
	public static Set<String> getKeys(EObject root) {
		Set<String> keys = new HashSet<String>();
		if (root == null) {
			return keys;
		}
		for (Iterator<EObject> it = root.eAllContents(); it.hasNext();) {
			EObject o = it.next();
			// Counts every MessageEntry in the tree, not only labels; entries with null keys are
			// skipped.
			if (o instanceof MessageEntry && ((MessageEntry) o).getKey() != null) {
				keys.add(((MessageEntry) o).getKey());
			}
		}
		return keys;
	}

	/**
	 * @return the messages of the elements inside the object (in the model's order) that have the key, all of them
	 *         for a {@code null} key
	 */
	public static List<MessageEntry> getLabels(EObject root, String key) {
		List<MessageEntry> labels = new ArrayList<MessageEntry>();
		// Unlike getKeys, the root must not be null. Only labels of HasMessage elements are
		// collected.
		for (Iterator<EObject> it = root.eAllContents(); it.hasNext();) {
			EObject o = it.next();
			if (o instanceof HasMessage) {
				MessageEntry label = ((HasMessage) o).getLabel();
				if (label != null && (key == null || key.equals(label.getKey()))) {
					labels.add(label);
				}
			}
		}
		return labels;
	}

	/**
	 * @return the key base of an element: the name of its variable, else its kind
	 */
	static String keyBase(Element element) {
		if (element instanceof ConnectedElement && ((ConnectedElement) element).getVariable() != null) {
			return ((ConnectedElement) element).getVariable().getName();
		}
		if (element != null) {
			// The kind is lower-cased, e.g. "CheckBox" becomes "checkbox"; a null element gives
			// "msg".
			return element.eClass().getName().toLowerCase(Locale.ROOT);
		}
		return "msg";
	}

	public static String createUniqueKey(String base, Screen screen) {
		return createUniqueKey(base, getKeys(screen));
	}

	static String createUniqueKey(String base, Set<String> used) {
		String key = toIdentifier(base);
		if (!used.contains(key)) {
			return key;
		}
		// The first free number from 1 is taken: with "name" and "name_1" used, the result is
		// "name_2". Gaps are reused.
		int i = 1;
		while (used.contains(key + "_" + i)) { //$NON-NLS-1$
			i++;
		}
		return key + "_" + i; //$NON-NLS-1$
	}

	/**
	 * @return the text as a Java identifier: other characters become one underscore, "msg_" leads if needed
	 */
	public static String toIdentifier(String text) {
		StringBuilder sb = new StringBuilder();
		if (text != null) {
			for (char c : text.trim().toCharArray()) {
				// '$' is treated as a separator although Java allows it. Runs of separators become
				// one '_', and leading ones are dropped: " 1. Name " becomes "1_Name".
				if (Character.isJavaIdentifierPart(c) && c != '$') {
					sb.append(c);
				} else if (sb.length() > 0 && sb.charAt(sb.length() - 1) != '_') {
					sb.append('_');
				}
			}
		}
		// Trailing underscores go as well, including ones from the text: "name_" becomes "name".
		while (sb.length() > 0 && sb.charAt(sb.length() - 1) == '_') {
			sb.setLength(sb.length() - 1);
		}
		// "1_Name" becomes "msg_1_Name"; null or empty text becomes "msg_".
		if (sb.length() == 0 || !Character.isJavaIdentifierStart(sb.charAt(0))) {
			sb.insert(0, "msg_"); //$NON-NLS-1$
		}
		return sb.toString();
	}
}
