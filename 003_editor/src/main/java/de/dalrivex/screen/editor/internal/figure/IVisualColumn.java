package de.dalrivex.screen.editor.internal.figure;

/**
 * Visual representation of a table column.
 */
public interface IVisualColumn {

	/**
	 * @return the title of the column
	 */
	String getMessage();

	/**
	 * @return the width of the column in characters
	 */
	int getWidth();

	/**
	 * @return the scope of the column
	 */
	String getScope();

}
