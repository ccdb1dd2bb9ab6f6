package de.dalrivex.screen.editor.internal.figure.impl;

import de.dalrivex.screen.editor.figure.impl.IVisualConnectedElement;
import de.dalrivex.screen.editor.internal.figure.IVisualTextAreaInput;

/**
 * Representation of a multi-line text area input field: drawn like a plain input field, as wide and
 * as high as its width and height in characters and rows.
 */
public class TextAreaInputFigure extends InputFigure {

	/**
	 * Constructor initializing the drawing.
	 *
	 * @param visual
	 *            {@link IVisualTextAreaInput} the representation of the text area.
	 * @param connectedElementFigure
	 *            {@link IVisualConnectedElement} the assigned connected element which is used for the tool tip.
	 */
	public TextAreaInputFigure(IVisualTextAreaInput visual, IVisualConnectedElement connectedElementFigure) {
		// All drawing comes from InputFigure. This class only narrows the accepted visual to a
		// text area so that the figure type tells the two apart.
		super(visual, connectedElementFigure);
	}
}
