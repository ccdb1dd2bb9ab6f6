/*
 * Answers the IMessageContext calls with ConverterFactory and MessageKeys: new entries come from
 * the factory, while copies and fresh keys get a key that no message entry inside the screen uses.
 * The used keys are gathered from the screen anew on each call.
 */
package de.dalrivex.screen.model.converter;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.messages.MessageEntry;
import de.dalrivex.screen.model.screen.Screen;

/**
 * The message context of a screen editor: keys and entries as the {@link ConverterFactory} makes them.
 */
public class MessageContext implements IMessageContext {

	private final ConverterFactory converterFactory;

	public MessageContext(ConverterFactory converterFactory) {
		this.converterFactory = converterFactory;
	}

	@Override
	public MessageEntry createMessageEntry(String text, EObject element, Screen screen) {
		// Any other EObject reaches the factory as a null element.
		return converterFactory.createMessageEntry(text, element instanceof Element ? (Element) element : null,
				screen);
	}

	@Override
	public MessageEntry copyMessageEntry(MessageEntry entry, Screen screen) {
		if (entry == null) {
			return null;
		}
		MessageEntry copy = EcoreUtil.copy(entry);
		// A copy would share its source's key. So a null or taken key is replaced: "name", with
		// "name" and "name_1" used, becomes "name_2".
		if (entry.getKey() == null || MessageKeys.getKeys(screen).contains(entry.getKey())) {
			copy.setKey(MessageKeys.createUniqueKey(entry.getKey(), screen));
		}
		return copy;
	}

	@Override
	public String getKey(Element element, Screen screen) {
		return MessageKeys.createUniqueKey(MessageKeys.keyBase(element), screen);
	}
}
