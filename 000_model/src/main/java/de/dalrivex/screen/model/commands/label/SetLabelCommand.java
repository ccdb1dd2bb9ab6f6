/*
 * Swaps the message entry object an element holds. prepare compares by identity, so an equal but
 * distinct entry still counts as a change, while setting the same entry again, or null on an
 * element without one, does nothing.
 */
package de.dalrivex.screen.model.commands.label;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.messages.MessageEntry;

import org.eclipse.emf.ecore.EObject;

/**
 * Sets the message (text) of an element; {@code null} removes it.
 */
public class SetLabelCommand extends AbstractModelCommand {

	private MessageEntry label;
	private HasMessage hasMessage;

	public void setLabel(MessageEntry label) {
		this.label = label;
	}

	public HasMessage getHasMessage() {
		return hasMessage;
	}

	public void setHasMessage(HasMessage hasMessage) {
		this.hasMessage = hasMessage;
	}

	@Override
	protected EObject getContext() {
		return hasMessage;
	}

	@Override
	protected boolean prepare() {
		return hasMessage != null && hasMessage.getLabel() != label;
	}

	@Override
	protected void doExecute() {
		hasMessage.setLabel(label);
	}
}
