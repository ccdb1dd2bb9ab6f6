package de.dalrivex.screen.model.commands.i18n;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.commands.utils.MessageUtil;
import de.dalrivex.screen.model.converter.MessageKeys;
import de.dalrivex.screen.model.messages.MessageEntry;
import de.dalrivex.screen.model.screen.Screen;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.emf.ecore.EObject;

/**
 * Compresses the message keys of a screen: messages with the same texts under different keys all take the key
 * of the first of them (in the screen's order), so each text is translated once. Texts are compared in the
 * language given (the screen's language if none).
 */
public class CompressMessageKeysCommand extends AbstractModelCommand {

	private Screen screen;
	private String iso;

	public void setScreen(Screen screen) {
		this.screen = screen;
	}

	public void setIso(String iso) {
		this.iso = iso;
	}

	/** @return the messages whose key changes, with the key they take */
	private Map<MessageEntry, String> findChanges() {
		String language = iso == null ? MessageUtil.getIso(screen) : iso;
		// Linked maps keep the screen's order, so the first entry with a given text gives its key
		// to the later ones.
		Map<String, String> keyOfText = new LinkedHashMap<String, String>();
		Map<MessageEntry, String> changes = new LinkedHashMap<MessageEntry, String>();
		for (MessageEntry entry : MessageKeys.getLabels(screen, null)) {
			String text = entry.getValue().get(language);
			// Entries without a text in the language or without a key keep their key.
			if (text == null || entry.getKey() == null) {
				continue;
			}
			String key = keyOfText.get(text);
			if (key == null) {
				keyOfText.put(text, entry.getKey());
			} else if (!key.equals(entry.getKey())) {
				changes.put(entry, key);
			}
		}
		return changes;
	}

	@Override
	protected EObject getContext() {
		return screen;
	}

	@Override
	protected boolean prepare() {
		// Fails when no key would change.
		return screen != null && !findChanges().isEmpty();
	}

	@Override
	protected void doExecute() {
		// The changes are worked out again rather than reused from prepare, so they match the
		// screen at execution.
		for (Map.Entry<MessageEntry, String> change : findChanges().entrySet()) {
			change.getKey().setKey(change.getValue());
		}
	}
}
