/*
 * Border that paints as a LineBorder after switching the graphics to a dashed line in fixed colors
 * and width.
 */
package de.dalrivex.screen.editor.internal.figure.impl;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;

/**
 * Dashed variant of {@link LineBorder}.
 *
 */
public class DashedLineBorder extends LineBorder {

  private Color foreground;
  private Color background;
  private int width;

  public DashedLineBorder(final Color foreground, final Color background, final int width) {
    this.foreground = foreground;
    this.background = background;
    this.width = width;
  }

  @Override
  public void paint(final IFigure figure, final Graphics graphics, final Insets insets) {
    int style = SWT.LINE_DASH;
    graphics.setLineStyle(style);
    graphics.setFillRule(1);
    graphics.setForegroundColor(foreground);
    graphics.setBackgroundColor(background);
    // Draws 8 pixels, then skips 2.
    graphics.setLineDash(new int[] {8, 2});

    // The width given at construction is applied again on every paint, so it replaces any width
    // set on the border earlier.
    setWidth(width);
    super.paint(figure, graphics, insets);
  }

}
