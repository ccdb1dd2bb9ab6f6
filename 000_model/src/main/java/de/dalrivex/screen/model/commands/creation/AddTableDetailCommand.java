package de.dalrivex.screen.model.commands.creation;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.commands.utils.FrameUtil;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.core.FrameType;
import de.dalrivex.screen.model.screen.Screen;

import org.eclipse.emf.ecore.EObject;

/**
 * Adds the table detail frame (titled with the label text, holding an empty grid layout) to a screen that has
 * none.
 */
public class AddTableDetailCommand extends AbstractModelCommand {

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
	 * @return the table detail frame added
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
		return screen != null && screen.findTableDetail() == null;
	}

	@Override
	protected void doExecute() {
		frame = FrameUtil.createFrame(FrameType.TABLE_DETAIL, 0, labelText, screen);
		screen.getFrames().add(frame);
	}
}
