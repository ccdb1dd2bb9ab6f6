/*
 * Shows a combo box element as a text field with empty content text. It reads its deprecated and
 * validity state from the connected element and shows that element's tooltip.
 */
package de.dalrivex.screen.editor.internal.figure.impl;

import de.dalrivex.screen.editor.figure.impl.ConnectedElementToolTipFigure;
import de.dalrivex.screen.editor.figure.impl.IVisualConnectedElement;
import de.dalrivex.screen.editor.internal.figure.IVisualComboBox;

public class ComboBoxFigure extends TextFieldFigure {

  private ConnectedElementToolTipFigure tooltipFigure;
  private IVisualConnectedElement connectedElementFigure;

  public ComboBoxFigure(final IVisualComboBox visual,
      final IVisualConnectedElement connectedElementFigure) {
    super(visual);
    this.connectedElementFigure = connectedElementFigure;
    tooltipFigure = new ConnectedElementToolTipFigure(connectedElementFigure);
    setToolTip(tooltipFigure.getFigure());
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
    // The tooltip is refreshed after the text field's own update.
    super.update();
    tooltipFigure.update();
  }

  @Override
  protected String getContentText() {
    return "";
  }
}
