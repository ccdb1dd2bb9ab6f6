/*
 * Supplies label settings for ReferenceInput elements from ReferenceInputPreferenceComposite.
 * Besides forwarding the label queries, configure stamps each element with the preferred default
 * view type.
 */
package de.dalrivex.screen.editor.internal.label;

import de.dalrivex.screen.editor.initializer.ILabel;
import de.dalrivex.screen.editor.internal.preferences.ReferenceInputPreferenceComposite;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ReferenceInput;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

public class LabelReference implements ILabel {

	/**
	 * The screen parameter is not used.
	 */
	@Override
	public boolean shouldAddLabelToNeighbor(SmartScreen smartScreen) {
		return ReferenceInputPreferenceComposite.addLabelToNeighbor();
	}

	@Override
	public boolean isInstanceoOf(Element element) {
		return element instanceof ReferenceInput;
	}

	@Override
	public boolean shouldCutLong() {
		return ReferenceInputPreferenceComposite.cutLong();
	}

	@Override
	public int getMaximumWidth() {
		return ReferenceInputPreferenceComposite.cutLongAmount();
	}

	@Override
	public boolean addLabelAsElementTitle(SmartScreen smartScreen) {
		return ReferenceInputPreferenceComposite.addLabelAsElementTitle(smartScreen);
	}

	@Override
	public void configure(Element element) {
		// Throws ClassCastException for any other element type, so call this only where
		// isInstanceoOf returned true.
		ReferenceInput referenceInput = (ReferenceInput) element;
		// The default view type is read anew on each call, so elements configured at different
		// times can end up with different view types if the preference changes in between.
		referenceInput.setViewType(ReferenceInputPreferenceComposite.getDefaultViewType());
	}

}
