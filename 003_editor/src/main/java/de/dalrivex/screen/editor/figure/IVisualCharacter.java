package de.dalrivex.screen.editor.figure;

import org.eclipse.draw2d.Label;

/**
 * Marks figures whose character is shown through a {@link Label}, so that
 * implementations can enhance the labels.
 */
public interface IVisualCharacter {

	/**
	 * Return the label that is actually displayed, so enhancements to it show.
	 */
	public Label getLabel();

}
