/*
 * Supplies label settings for FreeTextInput elements from FreeTextPreferenceComposite. Besides the
 * forwarded label queries, configure gives each element the preferred default height.
 */
package de.dalrivex.screen.editor.internal.label;

import de.dalrivex.screen.editor.initializer.ILabel;
import de.dalrivex.screen.editor.internal.preferences.FreeTextPreferenceComposite;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.FreeTextInput;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

public class LabelFreeTextInput implements ILabel {

	/**
	 * The screen argument is not consulted.
	 */
	@Override
	public boolean shouldAddLabelToNeighbor(SmartScreen smartScreen) {
		return FreeTextPreferenceComposite.addLabelToNeighbor();
	}

	@Override
	public boolean isInstanceoOf(Element element) {
		return element instanceof FreeTextInput;
	}

	@Override
	public boolean shouldCutLong() {
		return FreeTextPreferenceComposite.cutLong();
	}

	@Override
	public int getMaximumWidth() {
		return FreeTextPreferenceComposite.cutLongAmount();
	}

	@Override
	public boolean addLabelAsElementTitle(SmartScreen smartScreen) {
		return FreeTextPreferenceComposite.addLabelAsElementTitle(smartScreen);
	}

	@Override
	public void configure(Element element) {
		// The preference is read on each call. Because the height is stored as an int on the
		// element, a later preference change does not affect elements that were already
		// configured.
		int dimY = FreeTextPreferenceComposite.getDefaultHeight();
		// Throws ClassCastException for other element types, so call this only after isInstanceoOf
		// matched.
		FreeTextInput freeTextInput = (FreeTextInput) element;
		freeTextInput.setDimY(dimY);
	}

}
