package de.dalrivex.screen.model.commands.utils;

import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.core.FrameType;
import de.dalrivex.screen.model.screen.Screen;

/**
 * Makes the frames (pages) of a screen.
 */
public final class FrameUtil {

	private FrameUtil() {
	}

	/**
	 * @return a new frame of the type and index, titled with the text, whose layout is a grid layout of one
	 *         empty cell
	 */
	public static Frame createFrame(FrameType type, int index, String text, Screen screen) {
		// The text also serves as the key base, and the key is made unique within the screen.
		Frame frame = CoreFactory.eINSTANCE.createFrame();
		frame.setFrameType(type);
		frame.setIndex(index);
		if (text != null) {
			frame.setLabel(MessageUtil.createMessageEntry(text, text, screen));
		}
		// Each new frame starts with a 1x1 grid layout, so it always has a cell to take elements.
		frame.getElements().add(GridUtil.createGrid(1, 1));
		return frame;
	}
}
