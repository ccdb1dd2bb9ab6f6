/*
 * Supplies label settings for ComboBox elements. It matches them by type, and the four label
 * queries are answered through static ComboBoxPreferenceComposite lookups made on each call.
 */
package de.dalrivex.screen.editor.internal.label;

import de.dalrivex.screen.editor.initializer.ILabel;
import de.dalrivex.screen.editor.internal.preferences.ComboBoxPreferenceComposite;
import de.dalrivex.screen.model.core.ComboBox;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

public class LabelComboBox implements ILabel {

	@Override
	public boolean isInstanceoOf(Element element) {
		return element instanceof ComboBox;
	}

	/**
	 * The screen argument is ignored; the global combo box preference alone decides.
	 */
	@Override
	public boolean shouldAddLabelToNeighbor(SmartScreen smartScreen) {
		return ComboBoxPreferenceComposite.addLabelToNeighbor();
	}

	@Override
	public boolean shouldCutLong() {
		return ComboBoxPreferenceComposite.cutLong();
	}

	@Override
	public int getMaximumWidth() {
		// The cutoff width is the stored cut-long amount, returned unchanged.
		return ComboBoxPreferenceComposite.cutLongAmount();
	}

	@Override
	public boolean addLabelAsElementTitle(SmartScreen smartScreen) {
		return ComboBoxPreferenceComposite.addLabelAsElementTitle(smartScreen);
	}

	/**
	 * Combo boxes need no per-element setup.
	 */
	@Override
	public void configure(Element element) {

	}

}
