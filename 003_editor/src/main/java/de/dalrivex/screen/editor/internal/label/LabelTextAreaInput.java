/*
 * Supplies label settings for TextAreaInput elements from TextAreaInputPreferenceComposite.
 * Besides the forwarded label queries, configure sets each element's height to the preferred
 * default.
 */
package de.dalrivex.screen.editor.internal.label;

import de.dalrivex.screen.editor.initializer.ILabel;
import de.dalrivex.screen.editor.internal.preferences.TextAreaInputPreferenceComposite;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.TextAreaInput;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

public class LabelTextAreaInput implements ILabel {

	/**
	 * The screen argument is ignored.
	 */
	@Override
	public boolean shouldAddLabelToNeighbor(SmartScreen smartScreen) {
		return TextAreaInputPreferenceComposite.addLabelToNeighbor();
	}

	@Override
	public boolean isInstanceoOf(Element element) {
		return element instanceof TextAreaInput;
	}

	@Override
	public boolean shouldCutLong() {
		return TextAreaInputPreferenceComposite.cutLong();
	}

	@Override
	public int getMaximumWidth() {
		return TextAreaInputPreferenceComposite.cutLongAmount();
	}

	@Override
	public boolean addLabelAsElementTitle(SmartScreen smartScreen) {
		return TextAreaInputPreferenceComposite.addLabelAsElementTitle(smartScreen);
	}

	@Override
	public void configure(Element element) {
		// Read on each call and stored on the element as an int, so a later preference change
		// leaves already configured text areas at their old height.
		int dimY = TextAreaInputPreferenceComposite.getDefaultHeight();
		// Throws ClassCastException for non-TextAreaInput elements, so call this only after a
		// successful isInstanceoOf check.
		TextAreaInput textAreaInput = (TextAreaInput) element;
		textAreaInput.setDimY(dimY);
	}

}
