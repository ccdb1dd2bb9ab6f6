package de.dalrivex.screen.editor.internal.figure.impl;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.swt.graphics.Color;

/**
 * Class implements edge (border) of specified width and specified fixed color
 */
public class SolidLineBorder extends LineBorder {

  private Color foreground;

  private int width;

  public SolidLineBorder(final Color foreground, final int width) {

    this.foreground = foreground;
    this.width = width;
  }

  /**
   * Draws the border edge on supplied figure with indicated size of edge and the color
   */
  @Override
  public void paint(final IFigure figure, final Graphics graphics, final Insets ins) {

    final int style = Graphics.LINE_SOLID;
    graphics.setLineStyle(style);
    graphics.setFillRule(4);
    // The inherited border colour is never set here, so LineBorder keeps this foreground when
    // painting.
    graphics.setForegroundColor(foreground);
    // The stored width is reapplied on each paint, so it wins over any setWidth call made on the
    // inherited border.
    this.setWidth(width);
    super.paint(figure, graphics, ins);
  }

}
