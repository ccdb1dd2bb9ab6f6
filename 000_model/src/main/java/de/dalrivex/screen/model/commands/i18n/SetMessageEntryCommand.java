/*
 * Writes one language's text into an element's message entry: prepare reports a change only for a
 * set element and value, and doExecute either creates the entry or overwrites that language's
 * text.
 */
package de.dalrivex.screen.model.commands.i18n;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.commands.utils.MessageUtil;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.screen.Screen;

import org.eclipse.emf.ecore.EObject;

/**
 * Sets the text of an element's message in a language (the screen's language if none); an element without a
 * message gets a new one.
 */
public class SetMessageEntryCommand extends AbstractModelCommand {

	private Screen screen;
	private String value;
	private String iso;
	private HasMessage hasMessage;

	public void setScreen(Screen screen) {
		this.screen = screen;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setIso(String iso) {
		this.iso = iso;
	}

	public void setHasMessage(HasMessage hasMessage) {
		this.hasMessage = hasMessage;
	}

	public Object getHasMessage() {
		return hasMessage;
	}

	/**
	 * @return the container of the element
	 */
	public Object getParent() {
		return hasMessage == null ? null : hasMessage.eContainer();
	}

	/**
	 * An explicit iso wins; a null iso falls back to the screen's language from MessageUtil.
	 */
	private String getLanguage() {
		return iso == null ? MessageUtil.getIso(screen) : iso;
	}

	@Override
	protected EObject getContext() {
		return hasMessage;
	}

	@Override
	protected boolean prepare() {
		if (hasMessage == null || value == null) {
			return false;
		}
		// A missing language entry looks up as null, so it counts as different. Example: value
		// "Name" with the stored map {de=Name} and language de gives false.
		return hasMessage.getLabel() == null || !value.equals(hasMessage.getLabel().getValue().get(getLanguage()));
	}

	@Override
	protected void doExecute() {
		if (hasMessage.getLabel() == null) {
			// The new entry is built from value as both text and key. If the target language is
			// not the screen's own, value is also stored under the target language.
			hasMessage.setLabel(MessageUtil.createMessageEntry(value, value, screen));
			if (!getLanguage().equals(MessageUtil.getIso(screen))) {
				hasMessage.getLabel().getValue().put(getLanguage(), value);
			}
			return;
		}
		hasMessage.getLabel().getValue().put(getLanguage(), value);
	}
}
