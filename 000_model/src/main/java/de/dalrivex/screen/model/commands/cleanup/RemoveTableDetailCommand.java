package de.dalrivex.screen.model.commands.cleanup;

import de.dalrivex.screen.model.commands.screen.AbstractRemoveFrameCommand;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.core.FrameType;

/**
 * Removes the table detail frame from its screen.
 */
public class RemoveTableDetailCommand extends AbstractRemoveFrameCommand {

	public RemoveTableDetailCommand() {
		// Fixes the frame type the base class removes to the table detail frame.
		super(FrameType.TABLE_DETAIL);
	}

	/**
	 * @return the table detail frame (removed after execution)
	 */
	public Frame getTableDetailPageFrame() {
		return getFrame();
	}
}
