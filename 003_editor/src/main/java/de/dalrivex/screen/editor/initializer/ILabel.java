/*
 * Contract for label settings: whether a label is placed beside an element or as its title,
 * whether it is cut at a maximum width, and which elements it configures.
 */
package de.dalrivex.screen.editor.initializer;

import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

public interface ILabel {

	public boolean shouldAddLabelToNeighbor(SmartScreen screen);

	public boolean shouldCutLong();

	public int getMaximumWidth();

	public boolean addLabelAsElementTitle(SmartScreen screen);

	public void configure(Element element);

	public boolean isInstanceoOf(Element target);

}
