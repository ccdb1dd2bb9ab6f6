/*
 * Supplies label settings for Input elements. It matches them by type and answers the four label
 * queries from static TextInputPreferenceComposite values read on each call.
 */
package de.dalrivex.screen.editor.internal.label;

import de.dalrivex.screen.editor.initializer.ILabel;
import de.dalrivex.screen.editor.internal.preferences.TextInputPreferenceComposite;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.Input;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

public class LabelInput implements ILabel {

	/**
	 * The screen argument plays no part in the result.
	 */
	@Override
	public boolean shouldAddLabelToNeighbor(SmartScreen smartScreen) {
		return TextInputPreferenceComposite.addLabelToNeighbor();
	}

	@Override
	public boolean isInstanceoOf(Element element) {
		// instanceof also matches every subtype of Input, not only plain text inputs.
		return element instanceof Input;
	}

	@Override
	public boolean shouldCutLong() {
		return TextInputPreferenceComposite.cutLong();
	}

	@Override
	public int getMaximumWidth() {
		return TextInputPreferenceComposite.cutLongAmount();
	}

	@Override
	public boolean addLabelAsElementTitle(SmartScreen smartScreen) {
		return TextInputPreferenceComposite.addLabelAsElementTitle(smartScreen);
	}

	/**
	 * Inputs need no per-element setup.
	 */
	@Override
	public void configure(Element element) {
	}

}
