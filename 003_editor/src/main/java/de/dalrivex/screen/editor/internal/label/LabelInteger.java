/*
 * Supplies label settings for IntegerInput elements. It matches them by type and forwards the four
 * label queries to static IntegerInputPreferenceComposite methods, so changed preferences take
 * effect on the next call.
 */
package de.dalrivex.screen.editor.internal.label;

import de.dalrivex.screen.editor.initializer.ILabel;
import de.dalrivex.screen.editor.internal.preferences.IntegerInputPreferenceComposite;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.IntegerInput;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

public class LabelInteger implements ILabel {

	/**
	 * smartScreen is unused here.
	 */
	@Override
	public boolean shouldAddLabelToNeighbor(SmartScreen smartScreen) {
		return IntegerInputPreferenceComposite.addLabelToNeighbor();
	}

	@Override
	public boolean isInstanceoOf(Element element) {
		return element instanceof IntegerInput;
	}

	@Override
	public boolean shouldCutLong() {
		return IntegerInputPreferenceComposite.cutLong();
	}

	/**
	 * The preference's cut-long amount serves directly as the width limit.
	 */
	@Override
	public int getMaximumWidth() {
		return IntegerInputPreferenceComposite.cutLongAmount();
	}

	@Override
	public boolean addLabelAsElementTitle(SmartScreen smartScreen) {
		return IntegerInputPreferenceComposite.addLabelAsElementTitle(smartScreen);
	}

	/**
	 * Integer inputs need no extra setup.
	 */
	@Override
	public void configure(Element element) {
	}

}
