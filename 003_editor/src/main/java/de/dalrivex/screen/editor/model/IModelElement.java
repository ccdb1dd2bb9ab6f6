package de.dalrivex.screen.editor.model;

/**
 * Gives access to the model object behind an editor element.
 */
public interface IModelElement {

	/**
	 * @return the element
	 */
	public Object getModelElement();
}
