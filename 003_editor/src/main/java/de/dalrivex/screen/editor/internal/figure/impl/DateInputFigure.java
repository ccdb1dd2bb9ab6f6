/*
 * Shows a date input element as a text field with empty content text and its icon on the left. Its
 * deprecated and validity state and its tooltip are taken from the connected element.
 */
package de.dalrivex.screen.editor.internal.figure.impl;

import de.dalrivex.screen.editor.figure.impl.ConnectedElementToolTipFigure;
import de.dalrivex.screen.editor.figure.impl.IVisualConnectedElement;
import de.dalrivex.screen.editor.internal.figure.IVisualDateInput;

import org.eclipse.draw2d.PositionConstants;

public class DateInputFigure extends TextFieldFigure {

  private ConnectedElementToolTipFigure tooltipFigure;
  private IVisualConnectedElement connectedElementFigure;

  public DateInputFigure(final IVisualDateInput visual,
    final IVisualConnectedElement connectedElementFigure) {
    super(visual);
    this.connectedElementFigure = connectedElementFigure;
    tooltipFigure = new ConnectedElementToolTipFigure(connectedElementFigure);
    setToolTip(tooltipFigure.getFigure());
    // The text field comes from the superclass, so the icon can be moved left only after
    // super(visual) has returned.
    getTextField().setIconAlignment(PositionConstants.LEFT);
    // Called after tooltipFigure is set, because the update override uses it.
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
    // The text field is refreshed first, then the tooltip.
    super.update();
    tooltipFigure.update();
  }


  @Override
  protected String getContentText() {
    return "";
  }
}
