package de.dalrivex.screen.model.commands.cleanup;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.screen.Screen;

import org.eclipse.emf.ecore.EObject;

/**
 * Removes the table detail frame from its screen.
 */
public class RemoveTableDetailCommand extends AbstractModelCommand {

	private Screen screen;
	private Frame tableDetailPageFrame;

	public Screen getScreen() {
		return screen;
	}

	public void setScreen(Screen screen) {
		this.screen = screen;
	}

	/**
	 * @return the table detail frame (removed after execution)
	 */
	public Frame getTableDetailPageFrame() {
		if (tableDetailPageFrame == null && screen != null) {
			return screen.findTableDetail();
		}
		return tableDetailPageFrame;
	}

	@Override
	protected EObject getContext() {
		return screen;
	}

	@Override
	protected boolean prepare() {
		return screen != null && screen.findTableDetail() != null;
	}

	@Override
	protected void doExecute() {
		tableDetailPageFrame = screen.findTableDetail();
		screen.getFrames().remove(tableDetailPageFrame);
	}
}
