/*
 * Supplies label settings for Button elements. Type matching is done here, and the four label
 * queries are delegated to static ButtonPreferenceComposite methods that are read fresh on each
 * call.
 */
package de.dalrivex.screen.editor.internal.label;

import de.dalrivex.screen.editor.initializer.ILabel;
import de.dalrivex.screen.editor.internal.preferences.ButtonPreferenceComposite;
import de.dalrivex.screen.model.core.Button;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

public class LabelButton implements ILabel {

	/**
	 * The smartScreen argument is unused; only the button preference decides.
	 */
	@Override
	public boolean shouldAddLabelToNeighbor(SmartScreen smartScreen) {
		return ButtonPreferenceComposite.addLabelToNeighbor();
	}

	@Override
	public boolean isInstanceoOf(Element element) {
		// instanceof also matches subtypes of Button and is false for null.
		return element instanceof Button;
	}

	@Override
	public boolean shouldCutLong() {
		return ButtonPreferenceComposite.cutLong();
	}

	@Override
	public int getMaximumWidth() {
		return ButtonPreferenceComposite.cutLongAmount();
	}

	@Override
	public boolean addLabelAsElementTitle(SmartScreen smartScreen) {
		return ButtonPreferenceComposite.addLabelAsElementTitle(smartScreen);
	}

	/**
	 * Buttons need no extra setup.
	 */
	@Override
	public void configure(Element element) {
	}

}
