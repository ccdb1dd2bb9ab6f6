/*
 * Draws a free text field or dialog on top of TextFieldFigure, taking deprecation and validity
 * from the connected element and showing that element's tooltip. update refreshes the base drawing
 * and the tooltip. For the dialog view type only, it restyles the text field as a raised button
 * and shows the message as its text.
 */
package de.dalrivex.screen.editor.internal.figure.impl;

import de.dalrivex.screen.editor.IconsAndFonts;
import de.dalrivex.screen.editor.figure.impl.ConnectedElementToolTipFigure;
import de.dalrivex.screen.editor.figure.impl.IVisualConnectedElement;
import de.dalrivex.screen.editor.internal.figure.IVisualFreeTextInput;
import de.dalrivex.screen.model.core.FreeTextViewType;

import org.eclipse.draw2d.SimpleRaisedBorder;

/**
 * Representation of a free text field / dialog.
 */
public class FreeTextInputFigure extends TextFieldFigure {

	private ConnectedElementToolTipFigure tooltipFigure;
	private IVisualConnectedElement connectedElementFigure;

	/**
	 * Constructor. Initializes the drawing.
	 * 
	 * @param inputFigure
	 *            {@link IVisualFreeTextInput} the representation of the free text field / dialog.
	 * @param connectedElementFigure
	 *            {@link IVisualConnectedElement} the assigned connected element which is used for the tool tip.
	 */
	public FreeTextInputFigure(IVisualFreeTextInput inputFigure, IVisualConnectedElement connectedElementFigure) {
		super(inputFigure);
		this.connectedElementFigure = connectedElementFigure;
		tooltipFigure = new ConnectedElementToolTipFigure(connectedElementFigure);
		setToolTip(tooltipFigure.getFigure());
		// Called only after tooltipFigure is assigned, because the update override calls
		// tooltipFigure.update().
		update();
	}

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
		// The constructor hands an IVisualFreeTextInput to the superclass, and this cast relies on
		// that.
		IVisualFreeTextInput visual = (IVisualFreeTextInput) getVisual();
		if (visual.getViewType() == FreeTextViewType.DIALOG) {
			getTextField().setBackgroundColor(IconsAndFonts.BUTTON_BACKGROUND_COLOR);
			// Border width is 2, and this same border object is passed to adjustScopedIndicator
			// together with the scope.
			SimpleRaisedBorder simpleRaisedBorder = new SimpleRaisedBorder(2);
			getTextField().setBorder(simpleRaisedBorder);
			adjustScopedIndicator(getTextField(), getVisual().getScope(), simpleRaisedBorder);
		}
		// Applied for both view types, outside the dialog branch.
		adjustCustomIndicator(getTextField(), getVisual().isCustom());
	}

	@Override
	protected String getContentText() {
		IVisualFreeTextInput visual = (IVisualFreeTextInput) getVisual();
		// A plain field shows no content text; the dialog view shows the message after it passes
		// through replaceReturn.
		if (visual.getViewType() == FreeTextViewType.DIALOG) {
			return replaceReturn(visual.getMessage());
		} else {
			return "";
		}
	}

}
