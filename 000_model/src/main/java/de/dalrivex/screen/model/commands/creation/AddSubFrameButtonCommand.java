package de.dalrivex.screen.model.commands.creation;

import de.dalrivex.screen.model.commands.utils.MessageUtil;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.SubFrameButton;

/**
 * Adds a button that opens the sub frame of the number, with the message as its text.
 */
public class AddSubFrameButtonCommand extends AbstractAddElementCommand {

	/**
	 * Not checked against the screen's sub frames; 0 unless set.
	 */
	private int number;

	public void setNumber(int number) {
		this.number = number;
	}

	public Element getSubFrameButton() {
		return getNewElement();
	}

	@Override
	protected Element create() {
		SubFrameButton button = CoreFactory.eINSTANCE.createSubFrameButton();
		button.setSubFrameNumber(number);
		// A null message leaves the button without text.
		if (getMessage() != null) {
			button.setLabel(MessageUtil.createMessageEntry(getMessage(), getMessage(), getScreen()));
		}
		return button;
	}
}
