/*
 * Supplies label settings for Browser elements. isInstanceoOf matches them by type, and the four
 * label queries forward to static methods of BrowserPreferenceComposite, so answers reflect those
 * preferences at the moment of each call.
 */
package de.dalrivex.screen.editor.internal.label;

import de.dalrivex.screen.editor.initializer.ILabel;
import de.dalrivex.screen.editor.internal.preferences.BrowserPreferenceComposite;
import de.dalrivex.screen.model.core.Browser;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

public class LabelBrowser implements ILabel {

	@Override
	public boolean shouldAddLabelToNeighbor(SmartScreen smartScreen) {
		return BrowserPreferenceComposite.addLabelToNeighbor();
	}

	@Override
	public boolean isInstanceoOf(Element element) {
		return element instanceof Browser;

	}

	@Override
	public boolean shouldCutLong() {
		return BrowserPreferenceComposite.cutLong();
	}

	@Override
	public int getMaximumWidth() {
		return BrowserPreferenceComposite.cutLongAmount();
	}

	/**
	 * Unlike shouldAddLabelToNeighbor, which ignores its argument, this query passes the screen on
	 * to the preference lookup.
	 */
	@Override
	public boolean addLabelAsElementTitle(SmartScreen smartScreen) {
		return BrowserPreferenceComposite.addLabelAsElementTitle(smartScreen);
	}

	/**
	 * Browser elements need no per-element setup, so this does nothing.
	 */
	@Override
	public void configure(Element element) {
	}

}
