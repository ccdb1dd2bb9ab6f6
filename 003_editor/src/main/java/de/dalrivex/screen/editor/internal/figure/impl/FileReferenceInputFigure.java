package de.dalrivex.screen.editor.internal.figure.impl;

import de.dalrivex.screen.editor.figure.impl.ConnectedElementToolTipFigure;
import de.dalrivex.screen.editor.figure.impl.IVisualConnectedElement;
import de.dalrivex.screen.editor.internal.figure.IVisualFileReferenceInput;

import org.eclipse.draw2d.PositionConstants;

/**
 * Representation of a file reference field.
 */
public class FileReferenceInputFigure extends TextFieldFigure {

	private ConnectedElementToolTipFigure tooltipFigure;
	private IVisualConnectedElement connectedElementFigure;

	/**
	 * Constructor initialized the drawing.
	 * 
	 * @param inputFigure
	 *            {@link IVisualFileReferenceInput} the representation of the file reference field.
	 * @param connectedElementFigure
	 *            {@link IVisualConnectedElement} the assigned connected element which is used for the tool tip.
	 */
	public FileReferenceInputFigure(IVisualFileReferenceInput inputFigure,
			IVisualConnectedElement connectedElementFigure) {
		super(inputFigure);
		this.connectedElementFigure = connectedElementFigure;
		// Must be assigned before update() at the end of the constructor, because the overridden
		// update() calls tooltipFigure.update().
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
