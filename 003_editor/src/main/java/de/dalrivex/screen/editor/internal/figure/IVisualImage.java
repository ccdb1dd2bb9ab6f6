package de.dalrivex.screen.editor.internal.figure;

/**
 * Visual representation of an image.
 */
public interface IVisualImage {

	/**
	 * @return whether the image is a custom element
	 */
	boolean isCustom();

	/**
	 * @return the scope of the image
	 */
	String getScope();

}
