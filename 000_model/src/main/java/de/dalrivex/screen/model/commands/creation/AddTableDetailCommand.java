package de.dalrivex.screen.model.commands.creation;

import de.dalrivex.screen.model.commands.screen.AbstractAddFrameCommand;
import de.dalrivex.screen.model.core.FrameType;

/**
 * Adds the table detail frame (titled with the label text, holding an empty grid layout) to a screen that has
 * none.
 */
public class AddTableDetailCommand extends AbstractAddFrameCommand {

	public AddTableDetailCommand() {
		// Fixes the frame type the base class adds.
		super(FrameType.TABLE_DETAIL);
	}
}
