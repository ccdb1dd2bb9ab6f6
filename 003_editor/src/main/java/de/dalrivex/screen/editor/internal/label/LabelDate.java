/*
 * Supplies label settings for DateInput elements. Type matching happens here, and the four label
 * queries read static DateInputPreferenceComposite values each time they are asked.
 */
package de.dalrivex.screen.editor.internal.label;

import de.dalrivex.screen.editor.initializer.ILabel;
import de.dalrivex.screen.editor.internal.preferences.DateInputPreferenceComposite;
import de.dalrivex.screen.model.core.DateInput;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

public class LabelDate implements ILabel {

	/**
	 * The screen parameter is not used here.
	 */
	@Override
	public boolean shouldAddLabelToNeighbor(SmartScreen smartScreen) {
		return DateInputPreferenceComposite.addLabelToNeighbor();
	}

	@Override
	public boolean isInstanceoOf(Element element) {
		return element instanceof DateInput;
	}

	@Override
	public boolean shouldCutLong() {
		return DateInputPreferenceComposite.cutLong();
	}

	/**
	 * Returns the preference's cut-long amount as the width limit, with no adjustment.
	 */
	@Override
	public int getMaximumWidth() {
		return DateInputPreferenceComposite.cutLongAmount();
	}

	@Override
	public boolean addLabelAsElementTitle(SmartScreen smartScreen) {
		return DateInputPreferenceComposite.addLabelAsElementTitle(smartScreen);
	}

	/**
	 * Date inputs get no per-element setup.
	 */
	@Override
	public void configure(Element element) {
	}

}
