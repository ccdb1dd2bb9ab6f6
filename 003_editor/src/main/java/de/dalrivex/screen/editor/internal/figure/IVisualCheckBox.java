package de.dalrivex.screen.editor.internal.figure;

/**
 * Visual representation of a check box.
 */
public interface IVisualCheckBox {

	/**
	 * @return whether the check box is shown inside a table column
	 */
	boolean showInColumn();

	/**
	 * @return the text of the check box
	 */
	String getMessage();

	/**
	 * @return the scope of the check box
	 */
	String getScope();

	/**
	 * @return whether the check box is a custom element
	 */
	boolean isCustom();

	/**
	 * @return whether the check box must be filled
	 */
	boolean isRequired();

}
