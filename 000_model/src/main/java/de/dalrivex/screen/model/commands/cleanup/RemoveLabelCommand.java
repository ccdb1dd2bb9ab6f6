package de.dalrivex.screen.model.commands.cleanup;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.core.HasMessage;

import org.eclipse.emf.ecore.EObject;

/**
 * Removes the text (message) of an element, the buttons or check boxes of a table column for instance.
 */
public class RemoveLabelCommand extends AbstractModelCommand {

	/**
	 * Any object can be set; prepare accepts only a HasMessage whose label is set.
	 */
	private EObject hasMessage;

	public void setHasMessage(EObject hasMessage) {
		this.hasMessage = hasMessage;
	}

	@Override
	protected EObject getContext() {
		return hasMessage;
	}

	@Override
	protected boolean prepare() {
		// Also false when there is no label, so removing an absent label never counts as a change.
		return hasMessage instanceof HasMessage && ((HasMessage) hasMessage).getLabel() != null;
	}

	@Override
	protected void doExecute() {
		((HasMessage) hasMessage).setLabel(null);
	}
}
