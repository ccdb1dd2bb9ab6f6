package de.dalrivex.screen.model.commands.screen;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.commands.utils.FrameUtil;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.core.FrameType;
import de.dalrivex.screen.model.screen.Screen;

import org.eclipse.emf.ecore.EObject;

/**
 * Adds the main frame (titled with the label text, holding an empty grid layout) as the first frame of a screen
 * that has none.
 */
public class AddMainFrameCommand extends AbstractModelCommand {

	private Screen screen;
	private String labelText;
	private Frame frame;

	public void setScreen(Screen screen) {
		this.screen = screen;
	}

	public void setLabelText(String labelText) {
		this.labelText = labelText;
	}

	/**
	 * @return the main frame added
	 */
	public Frame getFrame() {
		return frame;
	}

	@Override
	protected EObject getContext() {
		return screen;
	}

	@Override
	protected boolean prepare() {
		return screen != null && screen.findMainFrame() == null;
	}

	@Override
	protected void doExecute() {
		frame = FrameUtil.createFrame(FrameType.MAIN, 0, labelText, screen);
		screen.getFrames().add(0, frame);
	}
}
