package de.dalrivex.screen.model.commands.utils;

import de.dalrivex.screen.model.converter.ConverterFactory;
import de.dalrivex.screen.model.converter.MessageKeys;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.messages.MessageEntry;
import de.dalrivex.screen.model.messages.MessagesFactory;
import de.dalrivex.screen.model.screen.Screen;

import java.util.Iterator;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Message entries (the texts of labels, frames, panes, ...) made and looked up by the commands. A message
 * entry holds its key and a text per language (ISO code); keys are Java identifiers, unique in a screen unless
 * several elements share one text on purpose.
 */
public final class MessageUtil {

	private MessageUtil() {
	}

	/** @return the ISO code of the screen's language */
	public static String getIso(Screen screen) {
		if (screen != null && screen.getLanguage() != null && screen.getLanguage().getIso() != null) {
			return screen.getLanguage().getIso();
		}
		return ConverterFactory.DEFAULT_ISO;
	}

	/**
	 * @return a new message entry with the text in the screen's language and a key made from the key base (or the
	 *         text) that no message of the screen uses yet
	 */
	public static MessageEntry createMessageEntry(String text, String keyBase, Screen screen) {
		String iso = getIso(screen);
		MessageEntry entry = MessagesFactory.eINSTANCE.createMessageEntry();
		entry.setKey(MessageKeys.createUniqueKey(keyBase == null || keyBase.isEmpty() ? text : keyBase, screen));
		entry.setViewLanguage(iso);
		entry.getValue().put(iso, text == null ? "" : text);
		return entry;
	}

	/** @return a copy of the message entry under a key no message of the screen uses yet */
	public static MessageEntry copyWithUniqueKey(MessageEntry entry, Screen screen) {
		MessageEntry copy = EcoreUtil.copy(entry);
		copy.setKey(MessageKeys.createUniqueKey(entry.getKey(), screen));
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
}
