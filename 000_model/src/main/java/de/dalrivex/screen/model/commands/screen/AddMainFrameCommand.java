package de.dalrivex.screen.model.commands.screen;

import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.core.FrameType;

import org.eclipse.emf.common.util.EList;

/**
 * Adds the main frame (titled with the label text, holding an empty grid layout) as the first frame of a screen
 * that has none.
 */
public class AddMainFrameCommand extends AbstractAddFrameCommand {

	public AddMainFrameCommand() {
		super(FrameType.MAIN);
	}

	@Override
	protected void addFrame(EList<Frame> frames, Frame newFrame) {
		// Index 0: the main frame becomes the screen's first frame and the others move one place
		// on.
		frames.add(0, newFrame);
	}
}
