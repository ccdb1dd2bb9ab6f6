package de.dalrivex.screen.model.commands.i18n;

import de.dalrivex.screen.model.commands.utils.LabelUtil;
import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.HasMessage;

/**
 * Gives the message of one element the key of its variable: a field with a text of its own, or a label (the
 * key of the field it describes).
 */
public class FixMessageKeySingleCommand extends FixMessageKeyCommand {

	private Element element;

	public Element getElement() {
		return element;
	}

	public void setElement(Element element) {
		this.element = element;
	}

	/**
	 * @return the element itself if it is a field with a text, else the field the element (a label) describes
	 */
	@Override
	public ConnectedElement getConnectedElement() {
		// Worked out from the element on every call, so a value given through setConnectedElement
		// is never used here.
		return LabelUtil.findKeyField(element);
	}

	@Override
	protected HasMessage getHasMessage() {
		// An element that carries no message gives null rather than a failed cast.
		return element instanceof HasMessage ? (HasMessage) element : null;
	}
}
