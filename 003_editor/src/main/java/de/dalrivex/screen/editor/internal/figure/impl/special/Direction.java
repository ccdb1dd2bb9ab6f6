package de.dalrivex.screen.editor.internal.figure.impl.special;

/**
 * The direction in which an {@link ExtendImageFigure} extends its image.
 */
public enum Direction {
	/**
	 * HORIZONTAL tiles the image along x, centred vertically. VERTICAL tiles it along y.
	 */
	HORIZONTAL, VERTICAL;
}
