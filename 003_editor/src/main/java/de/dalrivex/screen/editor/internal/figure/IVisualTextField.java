package de.dalrivex.screen.editor.internal.figure;

import de.dalrivex.screen.model.core.AccessType;

import org.eclipse.swt.graphics.Image;

/**
 * Visual representation of a text field (input with a fixed width in characters) for the {@link de.dalrivex.screen.editor.internal.figure.impl.TextFieldFigure}.
 */
public interface IVisualTextField {

	/**
	 * @return whether the title (label) of the field is shown in front of it
	 */
	boolean hasTitle();

	/**
	 * @return whether the field is shown inside a table column
	 */
	boolean showInColumn();

	/**
	 * @return whether the field is shown as a button; then no text area is drawn
	 */
	default boolean isButton() {
		// By default every text field draws its text area; only a kind that is drawn as a button
		// has to override this to return true.
		return false;
	}

	/**
	 * @return the image which marks the kind of field
	 */
	Image getLabelImage();

	/**
	 * @return the title of the field
	 */
	String getMessage();

	/**
	 * @return the width of the field in characters
	 */
	int getWidth();

	/**
	 * @return the height of the field in rows
	 */
	int getHeight();

	/**
	 * @return the scope of the field
	 */
	String getScope();

	/**
	 * @return whether the field is a custom field
	 */
	boolean isCustom();

	/**
	 * @return whether the field must be filled
	 */
	boolean isRequired();

	/**
	 * @return the access type of the field
	 */
	AccessType getAccessType();

}
