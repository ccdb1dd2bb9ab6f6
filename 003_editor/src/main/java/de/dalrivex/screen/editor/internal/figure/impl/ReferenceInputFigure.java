/*
 * Text field figure for a reference input whose deprecation and validity checks and tooltip come
 * from a connected element. Only inputs that are not shown as buttons get their icon aligned to
 * the left. The constructor finishes with an update, and the content text is always empty.
 */
package de.dalrivex.screen.editor.internal.figure.impl;

import de.dalrivex.screen.editor.figure.impl.ConnectedElementToolTipFigure;
import de.dalrivex.screen.editor.figure.impl.IVisualConnectedElement;
import de.dalrivex.screen.editor.internal.figure.IVisualReferenceInput;

import org.eclipse.draw2d.PositionConstants;

/**
 * Class implement figure mapped on reference input
 */
public class ReferenceInputFigure extends TextFieldFigure {

  private ConnectedElementToolTipFigure tooltipFigure;

  private IVisualConnectedElement connectedElementFigure;

  public ReferenceInputFigure(final IVisualReferenceInput inputFigure,
      final IVisualConnectedElement connectedElementFigure) {

    super(inputFigure);
    this.connectedElementFigure = connectedElementFigure;
    tooltipFigure = new ConnectedElementToolTipFigure(connectedElementFigure);
    setToolTip(tooltipFigure.getFigure());

    // Button-style inputs keep the text field's default icon alignment; only plain inputs move the
    // icon to the left.
    if (!inputFigure.isButton()) {
      getTextField().setIconAlignment(PositionConstants.LEFT);
    }

    // Runs after both fields are assigned, since update and the validity checks use them.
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

    // The field is refreshed before its tooltip.
    super.update();
    tooltipFigure.update();
  }

  @Override
  protected String getContentText() {
    return "";
  }

}
