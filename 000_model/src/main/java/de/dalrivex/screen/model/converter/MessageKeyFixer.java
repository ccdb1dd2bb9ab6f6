package de.dalrivex.screen.model.converter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.common.util.EMap;

import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.messages.MessageEntry;
import de.dalrivex.screen.model.screen.Screen;

/**
 * Fixes message keys of a screen. Keys are Java identifiers; the key of a field's label follows the field's
 * variable. When the wanted key is used by another message with another text, the {@link FixingKind} decides.
 */
public class MessageKeyFixer {

	/**
	 * What happens when a key is taken by a message with another text.
	 */
	public enum FixingKind {
		/** keys are left as they are */
		NOOP,
		/** the message gets the key with a number appended, so it is unique */
		MAKE_UNIQUE,
		/** the message takes the key and the text the key already has */
		USE_OLD,
		/** the message takes the key, and its text becomes the text of all messages with the key */
		USE_NEW_LABEL
	}

	private final Screen screen;

	private final FixingKind kind;

	public MessageKeyFixer(Screen screen, FixingKind kind) {
		this.screen = screen;
		// A null kind behaves as NOOP.
		this.kind = kind == null ? FixingKind.NOOP : kind;
	}

	/**
	 * @return the key the element's message should have: the variable's name for a field, else its present key
	 *         as an identifier
	 */
	public String getWantedKey(HasMessage element) {
		// For a field the variable's name wins, even if the label already has another valid key.
		if (element instanceof ConnectedElement && ((ConnectedElement) element).getVariable() != null) {
			return MessageKeys.toIdentifier(((ConnectedElement) element).getVariable().getName());
		}
		MessageEntry label = element.getLabel();
		return label == null ? null : MessageKeys.toIdentifier(label.getKey());
	}

	/**
	 * Gives the element's message the wanted key.
	 * 
	 * @return whether the message changed
	 */
	public boolean fix(HasMessage element, String wantedKey) {
		MessageEntry label = element.getLabel();
		if (kind == FixingKind.NOOP || label == null || wantedKey == null || wantedKey.equals(label.getKey())) {
			return false;
		}
		List<MessageEntry> others = findEntries(wantedKey, label);
		MessageEntry other = null;
		// Only a message with different texts is a conflict; messages with equal texts in all
		// languages may share a key.
		for (MessageEntry candidate : others) {
			if (!sameTexts(candidate, label)) {
				other = candidate;
				break;
			}
		}
		// Without a conflict the label just takes the key and shares it with the same-text
		// messages.
		if (other == null) {
			label.setKey(wantedKey);
			return true;
		}
		switch (kind) {
		case MAKE_UNIQUE:
			// Unique against all present keys of the screen, wantedKey included, so "amount"
			// becomes "amount_1".
			label.setKey(MessageKeys.createUniqueKey(wantedKey, screen));
			break;
		case USE_OLD:
			label.setKey(wantedKey);
			// Takes the texts of the first conflicting message in model order.
			copyTexts(other, label);
			break;
		case USE_NEW_LABEL:
			label.setKey(wantedKey);
			// Overwrites every other message with the key, including those whose texts were
			// already equal.
			for (MessageEntry o : others) {
				copyTexts(label, o);
			}
			break;
		default:
			return false;
		}
		return true;
	}

	/**
	 * Makes every key of the screen an identifier and resolves keys shared by messages of different texts.
	 * 
	 * @return whether a message changed
	 */
	public boolean fixAll() {
		if (kind == FixingKind.NOOP) {
			return false;
		}
		boolean changed = false;
		Map<String, List<MessageEntry>> byKey = new LinkedHashMap<String, List<MessageEntry>>();
		// Normalizing comes first, so keys that become the same identifier fall into one group: "a
		// b" and "a_b" are both "a_b".
		for (MessageEntry entry : findEntries(null, null)) {
			String key = MessageKeys.toIdentifier(entry.getKey());
			if (!key.equals(entry.getKey())) {
				entry.setKey(key);
				changed = true;
			}
			byKey.computeIfAbsent(key, k -> new ArrayList<MessageEntry>()).add(entry);
		}
		// Read after the renaming above, so the set holds the normalized keys.
		Set<String> used = MessageKeys.getKeys(screen);
		for (List<MessageEntry> entries : byKey.values()) {
			MessageEntry first = entries.get(0);
			MessageEntry last = entries.get(entries.size() - 1);
			for (MessageEntry entry : entries) {
				// The reference is the group's first message in model order, or its last for
				// USE_NEW_LABEL. With MAKE_UNIQUE every differing message gets its own key, even
				// two with equal texts ("k_1", "k_2").
				if (kind != FixingKind.USE_NEW_LABEL ? sameTexts(entry, first) : sameTexts(entry, last)) {
					continue;
				}
				changed = true;
				if (kind == FixingKind.MAKE_UNIQUE) {
					String key = MessageKeys.createUniqueKey(entry.getKey(), used);
					used.add(key);
					entry.setKey(key);
				} else {
					copyTexts(kind == FixingKind.USE_OLD ? first : last, entry);
				}
			}
		}
		return changed;
	}

	/**
	 * @return the labels of the screen with the key (all labels for a null key), but the excluded one
	 */
	private List<MessageEntry> findEntries(String key, MessageEntry excluded) {
		List<MessageEntry> entries = MessageKeys.getLabels(screen, key);
		// Removes only the excluded object itself (EObject equality is identity); a null excluded
		// removes nothing.
		entries.remove(excluded);
		return entries;
	}

	private static boolean sameTexts(MessageEntry a, MessageEntry b) {
		// Compares the whole language-to-text maps: one extra language makes two messages differ.
		return a.getValue().map().equals(b.getValue().map());
	}

	private static void copyTexts(MessageEntry from, MessageEntry to) {
		EMap<String, String> target = to.getValue();
		// Cleared first, so languages the source lacks do not survive in the target.
		target.clear();
		target.putAll(from.getValue().map());
	}
}
