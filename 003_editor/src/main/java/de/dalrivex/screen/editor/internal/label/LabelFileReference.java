/*
 * Supplies label settings for FileReferenceInput elements. It matches them by type and forwards
 * the four label queries to static FileReferenceInputPreferenceComposite methods, so results
 * follow the current preferences.
 */
package de.dalrivex.screen.editor.internal.label;

import de.dalrivex.screen.editor.initializer.ILabel;
import de.dalrivex.screen.editor.internal.preferences.FileReferenceInputPreferenceComposite;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.FileReferenceInput;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

public class LabelFileReference implements ILabel {

	/**
	 * smartScreen is ignored; only the global file reference preference counts.
	 */
	@Override
	public boolean shouldAddLabelToNeighbor(SmartScreen smartScreen) {
		return FileReferenceInputPreferenceComposite.addLabelToNeighbor();
	}

	@Override
	public boolean isInstanceoOf(Element element) {
		return element instanceof FileReferenceInput;
	}

	@Override
	public boolean shouldCutLong() {
		// The width from getMaximumWidth applies only when this returns true.
		return FileReferenceInputPreferenceComposite.cutLong();
	}

	@Override
	public int getMaximumWidth() {
		return FileReferenceInputPreferenceComposite.cutLongAmount();
	}

	@Override
	public boolean addLabelAsElementTitle(SmartScreen smartScreen) {
		return FileReferenceInputPreferenceComposite.addLabelAsElementTitle(smartScreen);
	}

	/**
	 * File reference inputs need no extra setup.
	 */
	@Override
	public void configure(Element element) {
	}

}
