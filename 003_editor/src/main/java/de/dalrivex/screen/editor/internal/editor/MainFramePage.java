/*
 * An editor page for the screen's main frame, whose content is looked up on each call from the
 * editor input and never cached. It is shown only when the screen has a main frame, and it accepts
 * every variable.
 */
package de.dalrivex.screen.editor.internal.editor;

import de.dalrivex.screen.editor.editor.FramePage;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.schema.VartabEntry;

public class MainFramePage extends FramePage {

	private String id;

	public MainFramePage() {
		setPageTitle(Messages.page_mainframe);
	}

	@Override
	public Frame getFrame() {
		return (Frame) getModelContent();
	}

	/**
	 * Variables can always be added to the main frame.
	 */
	@Override
	public boolean canAddVariable(VartabEntry variable) {
		return true;
	}

	@Override
	public boolean shouldShow() {
		// Null here means the current screen has no main frame, so the page is hidden.
		if (getModelContent() != null) {
			return true;
		}
		return false;
	}

	@Override
	public Object getModelContent() {
		return getEditor().getScreenEditorInput().getScreen().findMainFrame();
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getId() {
		return id;
	}
}
