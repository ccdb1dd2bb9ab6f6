package de.dalrivex.screen.api.edp;

import de.dalrivex.screen.model.messages.Messages;
import de.dalrivex.screen.model.screen.ErpLanguage;

/**
 * The messages of a screen in one language, as {@link ScreenCore#changeLanguage} reads them.
 */
public interface IMessages {

	/**
	 * @return the language the messages are shown in
	 */
	ErpLanguage getErpLanguage();

	/**
	 * @return the messages, each with the language as its view language
	 */
	Messages getMessages();
}
