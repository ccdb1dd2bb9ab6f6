package de.dalrivex.screen.editor.internal.figure;

import org.eclipse.swt.graphics.Color;

/**
 * Visual representation of a pane of a split layout.
 */
public interface IVisualSplitPane {

	/**
	 * @return the background color of the pane
	 */
	Color getBackgroundColor();

	/**
	 * @return whether the pane holds no element
	 */
	boolean isEmpty();

}
