package de.dalrivex.screen.editor.internal.figure;

/**
 * Visual representation of a button.
 */
public interface IVisualButton {

	/**
	 * @return the text of the button
	 */
	String getMessage();

	/**
	 * @return whether the button is shown inside a table column
	 */
	boolean isInColumn();

	/**
	 * @return the width of the button in characters
	 */
	int getColumns();

	/**
	 * @return the height of the button in rows
	 */
	int getRows();

	/**
	 * @return the scope of the button
	 */
	String getScope();

	/**
	 * @return whether the button is a custom element
	 */
	boolean isCustom();

}
