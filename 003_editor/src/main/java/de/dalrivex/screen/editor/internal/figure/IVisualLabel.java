package de.dalrivex.screen.editor.internal.figure;

/**
 * Visual representation of a label.
 */
public interface IVisualLabel {

	/**
	 * @return the label
	 */
	de.dalrivex.screen.model.core.Label getModel();

	/**
	 * @return the scope of the label
	 */
	String getScope();

}
