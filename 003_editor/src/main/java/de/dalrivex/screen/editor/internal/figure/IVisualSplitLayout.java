package de.dalrivex.screen.editor.internal.figure;

/**
 * Visual representation of a split layout.
 */
public interface IVisualSplitLayout {

	/**
	 * @return whether the panes are placed side by side
	 */
	boolean isHorizontal();

	/**
	 * @return the number of panes added to the figure
	 */
	int getAddedPanes();

}
