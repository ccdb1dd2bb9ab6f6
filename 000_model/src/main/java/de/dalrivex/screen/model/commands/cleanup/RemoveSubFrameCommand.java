/*
 * Deletes a sub frame together with the given buttons, all inside one recording of the screen's
 * tree, so one undo restores the frame and each button at its former place.
 */
package de.dalrivex.screen.model.commands.cleanup;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.core.SubFrameButton;
import de.dalrivex.screen.model.screen.Screen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Removes a sub frame from its screen, and the sub frame buttons given (those that open it).
 */
public class RemoveSubFrameCommand extends AbstractModelCommand {

	private Screen screen;
	private Frame subFrame;
	/**
	 * Starts empty, so doExecute can loop without a null test when setButtons was never called.
	 */
	private List<SubFrameButton> buttons = Collections.emptyList();

	public Screen getScreen() {
		return screen;
	}

	public void setScreen(Screen screen) {
		this.screen = screen;
	}

	public Frame getSubFrame() {
		return subFrame;
	}

	public void setSubFrame(Frame subFrame) {
		this.subFrame = subFrame;
	}

	public void setButtons(List<SubFrameButton> buttons) {
		// Null becomes the empty list; otherwise the caller's list is copied, so its later changes
		// do not alter what gets removed.
		this.buttons = buttons == null ? Collections.<SubFrameButton> emptyList()
				: new ArrayList<SubFrameButton>(buttons);
	}

	@Override
	protected EObject getContext() {
		return screen;
	}

	@Override
	protected boolean prepare() {
		return screen != null && subFrame != null && screen.getFrames().contains(subFrame);
	}

	@Override
	protected void doExecute() {
		for (SubFrameButton button : buttons) {
			// Buttons no longer in any container are skipped.
			if (button.eContainer() != null) {
				EcoreUtil.remove(button);
			}
		}
		screen.getFrames().remove(subFrame);
	}
}
