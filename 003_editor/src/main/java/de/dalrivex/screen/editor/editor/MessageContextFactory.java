/*
 * Each call wraps the given converter factory in a new MessageContext and returns it typed only as
 * IMessageContext.
 */
package de.dalrivex.screen.editor.editor;

import de.dalrivex.screen.model.converter.ConverterFactory;
import de.dalrivex.screen.model.converter.IMessageContext;
import de.dalrivex.screen.model.converter.MessageContext;

public class MessageContextFactory {

	public static IMessageContext createMessageContext(final ConverterFactory converterFactory) {
		MessageContext context = new MessageContext(converterFactory);
		return context;
	}

}
