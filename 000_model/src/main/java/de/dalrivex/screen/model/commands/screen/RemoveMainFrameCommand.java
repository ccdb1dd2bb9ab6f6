package de.dalrivex.screen.model.commands.screen;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.screen.Screen;

import org.eclipse.emf.ecore.EObject;

/**
 * Removes the main frame (with all its content) from a screen.
 */
public class RemoveMainFrameCommand extends AbstractModelCommand {

	private Screen screen;
	private Frame mainFrame;

	public void setScreen(Screen screen) {
		this.screen = screen;
	}

	/**
	 * @return the main frame (removed after execution)
	 */
	public Frame getMainFrame() {
		if (mainFrame == null && screen != null) {
			return screen.findMainFrame();
		}
		return mainFrame;
	}

	@Override
	protected EObject getContext() {
		return screen;
	}

	@Override
	protected boolean prepare() {
		return screen != null && screen.findMainFrame() != null;
	}

	@Override
	protected void doExecute() {
		mainFrame = screen.findMainFrame();
		screen.getFrames().remove(mainFrame);
	}
}
