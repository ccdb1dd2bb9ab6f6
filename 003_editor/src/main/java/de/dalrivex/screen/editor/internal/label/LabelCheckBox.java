/*
 * Supplies label settings for CheckBox elements. Neighbor and title decisions come from
 * CheckboxPreferenceComposite. Cutting is fixed off instead, and configure may strip the box's own
 * label.
 */
package de.dalrivex.screen.editor.internal.label;

import de.dalrivex.screen.editor.initializer.ILabel;
import de.dalrivex.screen.editor.internal.preferences.CheckboxPreferenceComposite;
import de.dalrivex.screen.model.core.CheckBox;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

public class LabelCheckBox implements ILabel {

	@Override
	public boolean shouldAddLabelToNeighbor(SmartScreen smartScreen) {
		return CheckboxPreferenceComposite.addLabelToNeighbor();
	}

	@Override
	public boolean isInstanceoOf(Element element) {
		return element instanceof CheckBox;
	}

	@Override
	public boolean shouldCutLong() {
		// This is a constant, not a preference, so check box labels are never reported as
		// cuttable.
		return false;
	}

	@Override
	public int getMaximumWidth() {
		// Fixed value 2, not taken from CheckboxPreferenceComposite.cutLongAmount as the other
		// label classes do.
		return 2;
	}

	@Override
	public boolean addLabelAsElementTitle(SmartScreen smartScreen) {
		return CheckboxPreferenceComposite.addLabelAsElementTitle(smartScreen);
	}

	@Override
	public void configure(Element element) {
		// Throws ClassCastException for anything but a CheckBox, so call this only where
		// isInstanceoOf matched.
		CheckBox checkBox = (CheckBox) element;
		if (!CheckboxPreferenceComposite.addLabelNextToBox()) {
			// The label is cleared only when the next-to-box preference is off; otherwise it is
			// left untouched.
			checkBox.setLabel(null);
		}
	}

}
