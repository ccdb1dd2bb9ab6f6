/*
 * Supplies label settings for RealInput elements. It matches them by type and answers the four
 * label queries from static RealInputPreferenceComposite lookups made on each call.
 */
package de.dalrivex.screen.editor.internal.label;

import de.dalrivex.screen.editor.initializer.ILabel;
import de.dalrivex.screen.editor.internal.preferences.RealInputPreferenceComposite;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.RealInput;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

public class LabelReal implements ILabel {

	/**
	 * The screen argument is ignored; the real input preference alone decides.
	 */
	@Override
	public boolean shouldAddLabelToNeighbor(SmartScreen smartScreen) {
		return RealInputPreferenceComposite.addLabelToNeighbor();
	}

	@Override
	public boolean isInstanceoOf(Element element) {
		return element instanceof RealInput;
	}

	@Override
	public boolean shouldCutLong() {
		return RealInputPreferenceComposite.cutLong();
	}

	/**
	 * The cut-long amount is returned unchanged as the width limit.
	 */
	@Override
	public int getMaximumWidth() {
		return RealInputPreferenceComposite.cutLongAmount();
	}

	@Override
	public boolean addLabelAsElementTitle(SmartScreen smartScreen) {
		return RealInputPreferenceComposite.addLabelAsElementTitle(smartScreen);
	}

	/**
	 * Real inputs receive no per-element setup.
	 */
	@Override
	public void configure(Element element) {
	}

}
