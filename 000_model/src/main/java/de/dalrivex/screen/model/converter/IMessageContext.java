package de.dalrivex.screen.model.converter;

import org.eclipse.emf.ecore.EObject;

import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.messages.MessageEntry;
import de.dalrivex.screen.model.screen.Screen;

/**
 * Makes the message entries (texts per language under a key) of the elements of a screen.
 */
public interface IMessageContext {

	/**
	 * @return a new entry holding the text in the screen's language, under a key unique in the screen
	 */
	MessageEntry createMessageEntry(String text, EObject element, Screen screen);

	/**
	 * @return a copy of the entry, under a new key if the screen uses its key already
	 */
	MessageEntry copyMessageEntry(MessageEntry entry, Screen screen);

	/**
	 * @return a key for a message of the element that the screen does not use yet
	 */
	String getKey(Element element, Screen screen);
}
