package de.dalrivex.screen.editor.internal.figure.impl;

import de.dalrivex.screen.editor.figure.impl.ConnectedElementToolTipFigure;
import de.dalrivex.screen.editor.figure.impl.IVisualConnectedElement;
import de.dalrivex.screen.editor.internal.figure.IVisualIntegerInput;

import org.eclipse.draw2d.PositionConstants;

/**
 * Common representation of an integer field.
 */
public class IntegerInputFigure extends TextFieldFigure {

	private ConnectedElementToolTipFigure tooltipFigure;

	private IVisualConnectedElement connectedElementFigure;

	/**
	 * Constructor.
	 * 
	 * @param visual
	 *            {@link IVisualIntegerInput} the visual representation of the integer field.
	 * @param connectedElementFigure
	 *            {@link IVisualConnectedElement} the assigned connected element which is used for the tool tip.
	 */
	public IntegerInputFigure(IVisualIntegerInput visual, IVisualConnectedElement connectedElementFigure) {
		super(visual);
		this.connectedElementFigure = connectedElementFigure;
		// Must be assigned before update() below, which refreshes the tooltip.
		tooltipFigure = new ConnectedElementToolTipFigure(connectedElementFigure);
		setToolTip(tooltipFigure.getFigure());
		// Puts the icon on the left side of the text.
		getTextField().setIconAlignment(PositionConstants.LEFT);
		update();
	}

	/**
	 * Deprecation and validity come from the connected element.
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
	 * An empty string, so an integer field shows no content text of its own.
	 */
	@Override
	protected String getContentText() {
		return "";
	}

}
