/*
 * Supplies label settings for Image elements. It matches them by type, and the four label queries
 * are answered by static ImageInputPreferenceComposite lookups made on each call.
 */
package de.dalrivex.screen.editor.internal.label;

import de.dalrivex.screen.editor.initializer.ILabel;
import de.dalrivex.screen.editor.internal.preferences.ImageInputPreferenceComposite;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.Image;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

public class LabelImage implements ILabel {

	/**
	 * smartScreen is unused; the image preference alone decides.
	 */
	@Override
	public boolean shouldAddLabelToNeighbor(SmartScreen smartScreen) {
		return ImageInputPreferenceComposite.addLabelToNeighbor();
	}

	@Override
	public boolean isInstanceoOf(Element element) {
		return element instanceof Image;
	}

	@Override
	public boolean shouldCutLong() {
		return ImageInputPreferenceComposite.cutLong();
	}

	/**
	 * The width limit is the preference's cut-long amount, returned as is.
	 */
	@Override
	public int getMaximumWidth() {
		return ImageInputPreferenceComposite.cutLongAmount();
	}

	@Override
	public boolean addLabelAsElementTitle(SmartScreen smartScreen) {
		return ImageInputPreferenceComposite.addLabelAsElementTitle(smartScreen);
	}

	/**
	 * Images need no per-element setup.
	 */
	@Override
	public void configure(Element element) {
	}

}
