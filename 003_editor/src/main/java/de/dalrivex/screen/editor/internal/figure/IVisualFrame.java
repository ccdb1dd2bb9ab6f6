package de.dalrivex.screen.editor.internal.figure;

import de.dalrivex.screen.model.messages.MessageEntry;

import org.eclipse.swt.graphics.Color;

/**
 * Visual representation of a frame.
 */
public interface IVisualFrame {

	/**
	 * @return the background color of the frame
	 */
	Color getBackgroundColor();

	/**
	 * @return the title of the frame, or <code>null</code>
	 */
	MessageEntry getLabel();

}
