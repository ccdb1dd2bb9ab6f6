package de.dalrivex.screen.editor.internal.figure;

/**
 * Visual representation of a grid.
 */
public interface IVisualGridLayout {

	/**
	 * @return the grid
	 */
	de.dalrivex.screen.model.core.GridLayout getModel();

	/**
	 * @return the scope of the grid
	 */
	String getScope();

	/**
	 * @return whether the grid is shown read-only
	 */
	boolean isReadonly();

}
