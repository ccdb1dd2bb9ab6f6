package de.dalrivex.screen.api.xml;

import de.dalrivex.screen.model.messages.MessageEntry;
import de.dalrivex.screen.model.messages.Messages;
import de.dalrivex.screen.model.messages.MessagesFactory;

import java.io.IOException;
import java.io.StringReader;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;

import org.eclipse.emf.common.util.EMap;

/**
 * Converts the messages of a screen to and from the content of a resources file (Resources.language,
 * Resources_&lt;iso&gt;.language): one language per file, one line <code>key=text</code> per message, in properties
 * syntax; the entry {@value #KEY_LANGUAGE_SOURCE} names the file's language.
 */
public class MessagesConverter {

	/** Key of the entry that holds the ISO code of the language a resources file is written in. */
	public static final String KEY_LANGUAGE_SOURCE = "language.source";

	private static final String LINE_FEED = "\n";

	private MessagesConverter() {
	}

	/**
	 * Writes the texts of one language.
	 * 
	 * @param messages
	 *            the messages to write
	 * @param iso
	 *            the language whose texts are written (a message without a text in it is written empty)
	 * @param createSource
	 *            true: the entry {@value #KEY_LANGUAGE_SOURCE} naming the language is written first
	 * @return the content of the resources file
	 * @throws ConversionException
	 *             if no language is given
	 */
	public static String convertMessages(Messages messages, String iso, boolean createSource) throws ConversionException {
		if (iso == null || iso.isEmpty()) {
			throw new ConversionException("No language given to write the messages in!", null);
		}
		StringBuilder builder = new StringBuilder();
		if (createSource) {
			// Written first, so the language is named before any message.
			appendLine(builder, KEY_LANGUAGE_SOURCE, iso);
		}
		// The TreeMap sorts by key, so the file content does not depend on map order. The copy
		// leaves the messages unchanged.
		Map<String, MessageEntry> sorted = new TreeMap<>(messages.getMessages().map());
		// A message stored under the source key would repeat it, or name a language when
		// createSource is false.
		sorted.remove(KEY_LANGUAGE_SOURCE);
		for (Map.Entry<String, MessageEntry> entry : sorted.entrySet()) {
			// A null entry or a missing text is written empty, so the key stays in the file.
			String text = entry.getValue() == null ? null : entry.getValue().getValue().get(iso);
			appendLine(builder, entry.getKey(), text == null ? "" : text);
		}
		return builder.toString();
	}

	/**
	 * Reads the texts of a resources file: each message gets the text in the file's language, which also becomes
	 * its view language.
	 * 
	 * @param content
	 *            the content of a resources file
	 * @return the messages, including the entry {@value #KEY_LANGUAGE_SOURCE}
	 * @throws ConversionException
	 *             if the content cannot be read or names no language
	 */
	public static Messages convertMessagesContent(String content) throws ConversionException {
		Properties properties = new Properties();
		try {
			properties.load(new StringReader(content));
		} catch (IOException | IllegalArgumentException e) {
			throw new ConversionException("Messages can't be read: " + e.getLocalizedMessage(), e);
		}
		String iso = properties.getProperty(KEY_LANGUAGE_SOURCE);
		if (iso == null || iso.isEmpty()) {
			throw new ConversionException("Messages name no language (" + KEY_LANGUAGE_SOURCE + " is missing)!", null);
		}
		Messages messages = MessagesFactory.eINSTANCE.createMessages();
		EMap<String, MessageEntry> map = messages.getMessages();
		// Sorted for a stable order in the map. The source key is read as a message too.
		for (String key : new TreeSet<>(properties.stringPropertyNames())) {
			MessageEntry entry = MessagesFactory.eINSTANCE.createMessageEntry();
			entry.setKey(key);
			entry.setViewLanguage(iso);
			entry.getValue().put(iso, properties.getProperty(key));
			map.put(key, entry);
		}
		return messages;
	}

	private static void appendLine(StringBuilder builder, String key, String text) {
		builder.append(escape(key, true)).append('=').append(escape(text, false)).append(LINE_FEED);
	}

	/** Escapes as {@link Properties#store(java.io.Writer, String)} does, but leaves non-ASCII characters as they are. */
	private static String escape(String text, boolean isKey) {
		// The 8 spare characters leave room for a few escapes before the builder grows.
		StringBuilder builder = new StringBuilder(text.length() + 8);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '\\':
				builder.append("\\\\");
				break;
			case '\n':
				builder.append("\\n");
				break;
			case '\r':
				builder.append("\\r");
				break;
			case '\t':
				builder.append("\\t");
				break;
			case '\f':
				builder.append("\\f");
				break;
			case ' ':
				// A leading space in a value must be escaped, or load would drop it. In a key
				// every space is escaped, since an unescaped one ends the key.
				builder.append(i == 0 || isKey ? "\\ " : " ");
				break;
			case '=':
			case ':':
			case '#':
			case '!':
				// Unescaped, these would end a key or, at the start of a line, begin a comment.
				builder.append('\\').append(c);
				break;
			default:
				builder.append(c);
			}
		}
		return builder.toString();
	}
}
