package de.dalrivex.screen.editor.internal.figure.impl;

import de.dalrivex.screen.editor.figure.impl.ConnectedElementToolTipFigure;
import de.dalrivex.screen.editor.figure.impl.IVisualConnectedElement;
import de.dalrivex.screen.editor.internal.figure.IVisualImageReferenceInput;

import org.eclipse.draw2d.PositionConstants;

/**
 * Representation of a field for an image reference.
 */
public class ImageReferenceInputFigure extends TextFieldFigure {

	private ConnectedElementToolTipFigure tooltipFigure;
	private IVisualConnectedElement connectedElementFigure;

	/**
	 * Constructor. Initialized the drawing.
	 * 
	 * @param inputFigure
	 *            {@link IVisualImageReferenceInput} the representation of the image reference field.
	 * @param connectedElementFigure
	 *            {@link IVisualConnectedElement} the assigned connected element which is used for the tool tip.
	 */
	public ImageReferenceInputFigure(IVisualImageReferenceInput inputFigure,
			IVisualConnectedElement connectedElementFigure) {
		// The tooltip and connected element are set after super(...) and before update(), which
		// dereferences both.
		super(inputFigure);
		this.connectedElementFigure = connectedElementFigure;
		tooltipFigure = new ConnectedElementToolTipFigure(connectedElementFigure);
		setToolTip(tooltipFigure.getFigure());
		// Puts the icon on the left side of the text.
		getTextField().setIconAlignment(PositionConstants.LEFT);
		update();
	}

	/**
	 * Deprecation and validity come from the connected element, not from the input visual.
	 */
	@Override
	protected boolean isDeprecated() {
		return connectedElementFigure.isDeprecated();
	}

	@Override
	protected boolean isValidVariable() {
		return connectedElementFigure.isValid();
	}

	@Override
	public void update() {
		super.update();
		tooltipFigure.update();
	}

	/**
	 * An empty string, so the field shows no content text of its own.
	 */
	@Override
	protected String getContentText() {
		return "";
	}

}
