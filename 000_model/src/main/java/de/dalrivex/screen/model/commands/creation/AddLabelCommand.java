/*
 * Builds a label for the base class to insert into or beside the parent element.
 */
package de.dalrivex.screen.model.commands.creation;

import de.dalrivex.screen.model.commands.utils.MessageUtil;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.Label;

/**
 * Adds a label with the message as its text.
 */
public class AddLabelCommand extends AbstractAddElementCommand {

	public Element getLabelElement() {
		// Null until the command has executed.
		return getNewElement();
	}

	@Override
	protected Element create() {
		Label label = CoreFactory.eINSTANCE.createLabel();
		// A null message leaves the label without text.
		if (getMessage() != null) {
			label.setLabel(MessageUtil.createMessageEntry(getMessage(), getMessage(), getScreen()));
		}
		return label;
	}
}
