package de.dalrivex.screen.model.commands.utils;

import de.dalrivex.screen.model.converter.ConverterFactory;
import de.dalrivex.screen.model.converter.MessageKeys;
import de.dalrivex.screen.model.messages.MessageEntry;
import de.dalrivex.screen.model.screen.Screen;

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
		return ConverterFactory.getIso(screen);
	}

	/**
	 * @return a new message entry with the text in the screen's language and a key made from the key base (or the
	 *         text) that no message of the screen uses yet
	 */
	public static MessageEntry createMessageEntry(String text, String keyBase, Screen screen) {
		// A null or empty key base falls back to the text: createMessageEntry("Name", null,
		// screen) bases the key on "Name".
		return ConverterFactory.newMessageEntry(text,
				MessageKeys.createUniqueKey(keyBase == null || keyBase.isEmpty() ? text : keyBase, screen), screen);
	}

	/** @return the text of the entry in its view language, or in any language it has */
	public static String getText(MessageEntry entry) {
		if (entry == null) {
			return null;
		}
		// The value in the view language comes first; failing that, the first language stored is
		// used. With neither, the result is null.
		String text = entry.getLabelValue();
		if (text == null && !entry.getValue().isEmpty()) {
			text = entry.getValue().get(0).getValue();
		}
		return text;
	}
}
