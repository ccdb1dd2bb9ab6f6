package de.dalrivex.screen.model.commands.screen;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.core.FrameType;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.screen.model.screen.impl.ScreenOperations;

import org.eclipse.emf.ecore.EObject;

/**
 * Removes the frame of a type a screen has at most one of (with all its content) from its screen.
 */
public abstract class AbstractRemoveFrameCommand extends AbstractModelCommand {

	private final FrameType frameType;
	private Screen screen;
	private Frame frame;

	protected AbstractRemoveFrameCommand(FrameType frameType) {
		this.frameType = frameType;
	}

	public Screen getScreen() {
		return screen;
	}

	public void setScreen(Screen screen) {
		this.screen = screen;
	}

	/**
	 * @return the frame (removed after execution)
	 */
	protected Frame getFrame() {
		// Before execution this is found on the screen on each call. Afterwards the removed frame
		// is kept, as the screen no longer has it.
		if (frame == null && screen != null) {
			return ScreenOperations.findFrame(screen, frameType);
		}
		return frame;
	}

	@Override
	protected EObject getContext() {
		return screen;
	}

	@Override
	protected boolean prepare() {
		return screen != null && ScreenOperations.findFrame(screen, frameType) != null;
	}

	@Override
	protected void doExecute() {
		// Looked up again at execution, not taken over from prepare.
		frame = ScreenOperations.findFrame(screen, frameType);
		screen.getFrames().remove(frame);
	}
}
