package de.dalrivex.screen.model.commands.screen;

import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.core.FrameType;

/**
 * Removes the main frame (with all its content) from a screen.
 */
public class RemoveMainFrameCommand extends AbstractRemoveFrameCommand {

	public RemoveMainFrameCommand() {
		super(FrameType.MAIN);
	}

	/**
	 * @return the main frame (removed after execution)
	 */
	public Frame getMainFrame() {
		// Before execution, the main frame still on the screen; afterwards, the one removed.
		return getFrame();
	}
}
