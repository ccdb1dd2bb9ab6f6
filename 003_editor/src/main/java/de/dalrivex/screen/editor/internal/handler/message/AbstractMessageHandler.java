package de.dalrivex.screen.editor.internal.handler.message;

import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.editor.messages.MessageKeyValidator;
import de.dalrivex.screen.model.converter.MessageKeyFixer.FixingKind;

/**
 * Base of the handlers that change message keys: the way a key taken by another text is treated comes from
 * the preference page "Text keys".
 */
public abstract class AbstractMessageHandler extends EditPartHandler {

	/**
	 * The preference is asked anew on each call rather than stored in the handler.
	 */
	protected FixingKind getFixingKind() {
		return MessageKeyValidator.retrieveFixingKind();
	}
}
