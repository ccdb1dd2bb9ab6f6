package de.dalrivex.screen.editor.internal.handler.message;

import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.editor.internal.preferences.FixMessagesPreferencePage;
import de.dalrivex.screen.model.converter.MessageKeyFixer.FixingKind;

/**
 * Base of the handlers that change message keys: the way a key taken by another text is treated comes from
 * the preference page "Text keys".
 */
public abstract class AbstractMessageHandler extends EditPartHandler {

	protected FixingKind getFixingKind() {
		switch (FixMessagesPreferencePage.getMessageKeyCreationType()) {
		case CREATE_UNIQUE:
			return FixingKind.MAKE_UNIQUE;
		case USE_NEW_LABEL:
			return FixingKind.USE_NEW_LABEL;
		default:
			return FixingKind.USE_OLD;
		}
	}
}
