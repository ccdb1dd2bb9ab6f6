/*
 * Editor page for one sub frame of the screen, found by matching the page's index against each sub
 * frame's index.
 */
package de.dalrivex.screen.editor.gui.internal.page;

import de.dalrivex.screen.editor.editor.FramePage;
import de.dalrivex.screen.editor.gui.internal.i18n.Messages;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.schema.VartabEntry;

import java.util.List;

import org.eclipse.osgi.util.NLS;

/**
 * Main implementation for editing and showing sub frames.
 *
 */
public class SubFramePage extends FramePage {

	private String id;

	@Override
	public Frame getFrame() {
		return (Frame) getModelContent();
	}

	@Override
	public boolean canAddVariable(VartabEntry variable) {
		// Accepts only variables that are not table entries, the opposite of TableDetailFramePage.
		return !variable.isTableEntry();
	}

	@Override
	public void setPageTitle(String title) {
		// Ignores the given title and shows the localized sub-frame label filled in with the
		// frame's index.
		super.setPageTitle(NLS.bind(Messages.page_subframe, Integer.valueOf(getFrame()
				.getIndex())));
	}

	@Override
	public boolean shouldShow() {
		if (getModelContent() != null) {
			return true;
		}
		return false;
	}

	@Override
	public Object getModelContent() {
		// Linear search that returns the first sub frame whose index equals getIndex(). It returns
		// null when none matches, which makes shouldShow return false.
		List<Frame> fs = getEditor().getScreenEditorInput().getScreen()
				.getSubFrames();
		for (Frame sf : fs) {
			if (sf.getIndex() == getIndex()) {
				return sf;
			}
		}
		return null;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
