/*
 * Renames the key of an element's existing message entry; an element without an entry is refused,
 * as no entry is created here.
 */
package de.dalrivex.screen.model.commands.message;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.converter.MessageKeys;
import de.dalrivex.screen.model.core.HasMessage;

import org.eclipse.emf.ecore.EObject;

/**
 * Sets the key of an element's message. The key must be a Java identifier.
 */
public class SetMessageKeyCommand extends AbstractModelCommand {

	private String key;
	private HasMessage hasMessage;

	public void setKey(String key) {
		this.key = key;
	}

	public void setHasMessage(HasMessage hasMessage) {
		this.hasMessage = hasMessage;
	}

	public HasMessage getHasMessage() {
		return hasMessage;
	}

	@Override
	protected EObject getContext() {
		return hasMessage;
	}

	@Override
	protected boolean prepare() {
		// A key is accepted only if MessageKeys.toIdentifier returns it unchanged, so a converted
		// key is never stored. A key equal to the current one is refused as no change.
		return hasMessage != null && hasMessage.getLabel() != null && key != null
				&& key.equals(MessageKeys.toIdentifier(key)) && !key.equals(hasMessage.getLabel().getKey());
	}

	@Override
	protected void doExecute() {
		hasMessage.getLabel().setKey(key);
	}
}
