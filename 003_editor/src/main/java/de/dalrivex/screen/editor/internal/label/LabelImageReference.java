/*
 * Supplies label settings for ImageReferenceInput elements. It matches them by type and forwards
 * the four label queries to static ImageReferenceInputPreferenceComposite methods, which are read
 * fresh each time.
 */
package de.dalrivex.screen.editor.internal.label;

import de.dalrivex.screen.editor.initializer.ILabel;
import de.dalrivex.screen.editor.internal.preferences.ImageReferenceInputPreferenceComposite;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ImageReferenceInput;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

public class LabelImageReference implements ILabel {

	/**
	 * The screen parameter is ignored; only the global preference matters.
	 */
	@Override
	public boolean shouldAddLabelToNeighbor(SmartScreen smartScreen) {
		return ImageReferenceInputPreferenceComposite.addLabelToNeighbor();
	}

	@Override
	public boolean isInstanceoOf(Element element) {
		return element instanceof ImageReferenceInput;
	}

	@Override
	public boolean shouldCutLong() {
		// The width from getMaximumWidth is meant to be used only when this is true.
		return ImageReferenceInputPreferenceComposite.cutLong();
	}

	@Override
	public int getMaximumWidth() {
		return ImageReferenceInputPreferenceComposite.cutLongAmount();
	}

	@Override
	public boolean addLabelAsElementTitle(SmartScreen smartScreen) {
		return ImageReferenceInputPreferenceComposite.addLabelAsElementTitle(smartScreen);
	}

	/**
	 * Image reference inputs receive no extra setup.
	 */
	@Override
	public void configure(Element element) {
	}

}
