package de.dalrivex.screen.editor.internal.figure;

import de.dalrivex.screen.model.core.Table;

/**
 * Visual representation of a table.
 */
public interface IVisualTable {

	/**
	 * @return the table
	 */
	Table getModel();

	/**
	 * @return whether the table has a scope
	 */
	boolean isScoped();

}
