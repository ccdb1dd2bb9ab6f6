package de.dalrivex.screen.model.commands.screen;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.commands.utils.FrameUtil;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.core.FrameType;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.screen.model.screen.impl.ScreenOperations;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * Adds a frame of a type a screen has at most one of (titled with the label text, holding an empty grid layout)
 * to a screen that has none.
 */
public abstract class AbstractAddFrameCommand extends AbstractModelCommand {

	/**
	 * Fixed by the subclass constructor.
	 */
	private final FrameType frameType;
	private Screen screen;
	private String labelText;
	private Frame frame;

	protected AbstractAddFrameCommand(FrameType frameType) {
		this.frameType = frameType;
	}

	public void setScreen(Screen screen) {
		this.screen = screen;
	}

	public void setLabelText(String labelText) {
		this.labelText = labelText;
	}

	/**
	 * @return the frame added
	 */
	public Frame getFrame() {
		return frame;
	}

	/** Adds the new frame to the frames of the screen: at their end. */
	protected void addFrame(EList<Frame> frames, Frame newFrame) {
		// Subclasses may choose the place; AddMainFrameCommand puts the frame first.
		frames.add(newFrame);
	}

	@Override
	protected EObject getContext() {
		return screen;
	}

	@Override
	protected boolean prepare() {
		// Only a screen without a frame of this type, so a second frame of the same type is never
		// added.
		return screen != null && ScreenOperations.findFrame(screen, frameType) == null;
	}

	@Override
	protected void doExecute() {
		frame = FrameUtil.createFrame(frameType, 0, labelText, screen);
		addFrame(screen.getFrames(), frame);
	}
}
