package de.dalrivex.screen.editor.internal.figure.impl;

import de.dalrivex.screen.editor.IconsAndFonts;

import org.eclipse.draw2d.AbstractBorder;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;

/**
 * Class implements rectangular edge for notebook /split pane
 */
public class TabBorder extends AbstractBorder implements ColorConstants {

  /** True for border look of selected element. */
  protected boolean selected = true;

  /** Colors for selected element: top and side lines first, then the bottom line */
  protected static final Color[] SELECTED =
      {TabBorder.black, IconsAndFonts.BG_COLOR};

  /** Colors for deselected element: top and side lines first, then the bottom line */
  protected static final Color[] DESELECTED = {TabBorder.gray, TabBorder.lightGray};

  /**
   * Constructor for TabBorder. Defaults to the selected look
   */
  protected TabBorder() {
    this(true);
  }

  /**
   * Constructor for TabBorder.
   * 
   * @param selected - border's state (selected or not)
   */
  public TabBorder(final boolean selected) {
    // This overwrites the field's default of true.
    setSelected(selected);
  }

  /**
   * @see org.eclipse.draw2d.Border#getInsets(IFigure)
   */
  @Override
  public Insets getInsets(final IFigure figure) {
    // Insets are top, left, bottom, right. They exceed the one-pixel lines drawn in paint, so
    // children stay clear of the edge.
    return new Insets(3, 3, 4, 4);
  }

  @Override
  public boolean isOpaque() {
    return true;
  }

  /**
   * Sets the border as selected or not
   * 
   * @param selected - border's state
   */
  protected void setSelected(final boolean selected) {
    this.selected = selected;
  }

  /**
   * @see org.eclipse.draw2d.Border#paint(IFigure, Graphics, Insets)
   */
  @Override
  public void paint(final IFigure figure, final Graphics g, final Insets insets) {
    // This delegates to the protected overload with swapped parameters, which subclasses can
    // override.
    paint(g, figure, insets);
  }

  /**
   * @param graphics - graphic context where border appear to paint
   * @param fig - figure which has this border
   * @param insets - abstract insets in graphic context
   */
  protected void paint(final Graphics graphics, final IFigure fig, final Insets insets) {
    // Line settings are reset on each paint because the graphics may still carry state from
    // earlier painting.
    graphics.setLineWidth(1);
    graphics.setLineStyle(Graphics.LINE_SOLID);
    graphics.setXORMode(false);

    final Rectangle rect = getPaintRectangle(fig, insets);

    final int top = rect.y;
    final int left = rect.x;
    // bottom() and right() lie one past the last pixel. For example, x=0 and width=10 give
    // right()=10, so the line goes at column 9.
    final int bottom = rect.bottom() - 1;
    final int right = rect.right() - 1;

    if (selected) {
      graphics.setForegroundColor(SELECTED[0]);
      graphics.drawLine(left, top, right, top);
      graphics.drawLine(left, top, left, bottom);
      graphics.drawLine(right, top, right, bottom);

      // For the selected look the bottom line uses the editor background colour, so no edge shows
      // against that background.
      graphics.setForegroundColor(SELECTED[1]);
      graphics.drawLine(left, bottom, right, bottom);
    } else {
      graphics.setForegroundColor(DESELECTED[0]);
      graphics.drawLine(left, top, right, top);
      graphics.drawLine(left, top, left, bottom);
      graphics.drawLine(right, top, right, bottom);

      graphics.setForegroundColor(DESELECTED[1]);
      graphics.drawLine(left, bottom, right, bottom);
    }
  }
}
