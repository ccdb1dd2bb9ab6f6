package de.dalrivex.screen.model.commands.utils;

import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.messages.MessageEntry;
import de.dalrivex.screen.model.messages.MessagesFactory;
import de.dalrivex.screen.model.screen.Screen;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Message entries (the texts of labels, frames, panes, ...) made and looked up by the commands. A message
 * entry holds its key and a text per language (ISO code); keys are Java identifiers, unique in a screen unless
 * several elements share one text on purpose.
 */
public final class MessageUtil {

	/** The language used when the screen names none. */
	public static final String DEFAULT_ISO = "de";

	private MessageUtil() {
	}

	/** @return the ISO code of the screen's language */
	public static String getIso(Screen screen) {
		if (screen != null && screen.getLanguage() != null && screen.getLanguage().getIso() != null) {
			return screen.getLanguage().getIso();
		}
		return DEFAULT_ISO;
	}

	/**
	 * @return a new message entry with the text in the screen's language and a key made from the key base (or the
	 *         text) that no message of the screen uses yet
	 */
	public static MessageEntry createMessageEntry(String text, String keyBase, Screen screen) {
		String iso = getIso(screen);
		MessageEntry entry = MessagesFactory.eINSTANCE.createMessageEntry();
		entry.setKey(createUniqueKey(keyBase == null || keyBase.isEmpty() ? text : keyBase, screen));
		entry.setViewLanguage(iso);
		entry.getValue().put(iso, text == null ? "" : text);
		return entry;
	}

	/** @return a copy of the message entry under a key no message of the screen uses yet */
	public static MessageEntry copyWithUniqueKey(MessageEntry entry, Screen screen) {
		MessageEntry copy = EcoreUtil.copy(entry);
		copy.setKey(createUniqueKey(entry.getKey(), screen));
		return copy;
	}

	/** @return the text of the entry in its view language, or in any language it has */
	public static String getText(MessageEntry entry) {
		if (entry == null) {
			return null;
		}
		String text = entry.getLabelValue();
		if (text == null && !entry.getValue().isEmpty()) {
			text = entry.getValue().get(0).getValue();
		}
		return text;
	}

	/** @return the keys of all messages of the screen */
	public static Set<String> getKeys(EObject root) {
		Set<String> keys = new HashSet<String>();
		if (root == null) {
			return keys;
		}
		for (Iterator<EObject> it = root.eAllContents(); it.hasNext();) {
			EObject o = it.next();
			if (o instanceof MessageEntry && ((MessageEntry) o).getKey() != null) {
				keys.add(((MessageEntry) o).getKey());
			}
		}
		return keys;
	}

	/** @return the first element of the tree whose message has the key and is not the given one, or {@code null} */
	public static HasMessage findOther(EObject root, String key, HasMessage self) {
		if (root == null || key == null) {
			return null;
		}
		for (Iterator<EObject> it = root.eAllContents(); it.hasNext();) {
			EObject o = it.next();
			if (o instanceof HasMessage && o != self) {
				MessageEntry label = ((HasMessage) o).getLabel();
				if (label != null && key.equals(label.getKey())) {
					return (HasMessage) o;
				}
			}
		}
		return null;
	}

	/** @return the base made a Java identifier, followed by a number if the screen uses it already */
	public static String createUniqueKey(String base, Screen screen) {
		String key = toIdentifier(base);
		Set<String> keys = getKeys(screen);
		if (!keys.contains(key)) {
			return key;
		}
		int i = 1;
		while (keys.contains(key + "_" + i)) { //$NON-NLS-1$
			i++;
		}
		return key + "_" + i; //$NON-NLS-1$
	}

	/** @return the text made a Java identifier (letters, digits and underscores, not starting with a digit) */
	public static String toIdentifier(String text) {
		StringBuilder sb = new StringBuilder();
		if (text != null) {
			for (char c : text.trim().toCharArray()) {
				if (Character.isJavaIdentifierPart(c) && c != '$') {
					sb.append(c);
				} else if (sb.length() > 0 && sb.charAt(sb.length() - 1) != '_') {
					sb.append('_');
				}
			}
		}
		while (sb.length() > 0 && sb.charAt(sb.length() - 1) == '_') {
			sb.setLength(sb.length() - 1);
		}
		if (sb.length() == 0 || !Character.isJavaIdentifierStart(sb.charAt(0))) {
			sb.insert(0, "msg_"); //$NON-NLS-1$
		}
		return sb.toString();
	}
}
