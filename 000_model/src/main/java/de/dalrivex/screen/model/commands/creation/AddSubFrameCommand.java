package de.dalrivex.screen.model.commands.creation;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.commands.utils.FrameUtil;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.core.FrameType;
import de.dalrivex.screen.model.screen.Screen;

import org.eclipse.emf.ecore.EObject;

/**
 * Adds a sub frame with a number no sub frame of the screen has yet, titled with the page name and holding an
 * empty grid layout.
 */
public class AddSubFrameCommand extends AbstractModelCommand {

	private Screen screen;
	private int subFrameNumber;
	private String subFramePageName;
	private Frame subFrame;

	public void setScreen(Screen screen) {
		this.screen = screen;
	}

	public void setSubFrameNumber(int subFrameNumber) {
		this.subFrameNumber = subFrameNumber;
	}

	public void setSubFramePageName(String subFramePageName) {
		this.subFramePageName = subFramePageName;
	}

	/**
	 * @return the sub frame added
	 */
	public Frame getSubFrame() {
		return subFrame;
	}

	@Override
	protected EObject getContext() {
		return screen;
	}

	@Override
	protected boolean prepare() {
		// Negative numbers never apply.
		if (screen == null || subFrameNumber < 0) {
			return false;
		}
		// A number already used as the index of a sub frame blocks the command, so numbers stay
		// unique among the screen's sub frames.
		for (Frame frame : screen.getSubFrames()) {
			if (frame.getIndex() == subFrameNumber) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected void doExecute() {
		// The frame is built before it is attached; the recorder sees it once it is added to the
		// screen.
		subFrame = FrameUtil.createFrame(FrameType.SUB, subFrameNumber, subFramePageName, screen);
		screen.getFrames().add(subFrame);
	}
}
