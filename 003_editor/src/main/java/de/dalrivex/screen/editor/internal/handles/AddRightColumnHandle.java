/*
 * Places the add-column handle on the other side of a selected grid cell and paints an
 * east-pointing triangle with a light grey fill. On click, it gives the owner part and
 * AddColumnEditorCommand.ID_AFTER to a ColumnHandleTracker. It differs from the left handle in the
 * locator's third argument (1 instead of 0), the fill colour and a wider preferred size.
 */
package de.dalrivex.screen.editor.internal.handles;

import de.dalrivex.screen.editor.editpart.handles.ColumnHandleTracker;
import de.dalrivex.screen.editor.editpart.handles.ColumnLocator;
import de.dalrivex.screen.editor.internal.commands.grid.AddColumnEditorCommand;
import de.dalrivex.screen.editor.internal.i18n.Messages;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Cursors;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.DragTracker;
import org.eclipse.gef.GraphicalEditPart;

public class AddRightColumnHandle extends TriangleHandle {

  /**
   * The default size of the handle, measured in pixel.
   */
  protected static final int DEFAULT_HANDLE_DIAMETER = 11;
  /**
   * Defines the arrow direction { @value }
   */
  private static final int DIRECTION = 1;

  /**
   * Creates a new abstract handle in the given part.
   *
   * @param owner
   *
   */
  public AddRightColumnHandle(final GraphicalEditPart owner) {
    super();
    setOwner(owner);
    setLocator(new ColumnLocator(owner.getFigure(), DIRECTION, 1));
    setCursor(Cursors.HAND);
    setToolTip(new Label(Messages.command_add_column_after_tooltip));
  }

  /** {@inheritDoc} */
  @Override
  public void paintFigure(final Graphics g) {
    Rectangle r = getBounds();
    // The bounds rectangle is the figure's own, so the in-place shrink is undone in the finally
    // block even if painting throws.
    r.shrink(1, 1);
    try {
      g.setForegroundColor(ColorConstants.black);
      g.setBackgroundColor(ColorConstants.lightGray);
      Rectangle tr = new Rectangle(r.x, r.y, DEFAULT_HANDLE_DIAMETER, DEFAULT_HANDLE_DIAMETER);
      drawTriangle(PositionConstants.EAST, g, tr);
    } finally {
      r.expand(1, 1);
    }
  }

  /** {@inheritDoc} */
  @Override
  protected DragTracker createDragTracker() {
    return new ColumnHandleTracker(getOwner(), AddColumnEditorCommand.ID_AFTER);
  }

  /** {@inheritDoc} */
  @Override
  public Dimension getPreferredSize(final int wHint, final int hHint) {
    // The result is 16 by 13 pixels, five pixels wider and two pixels taller than the 11-pixel
    // triangle. The width is the one difference from the left handle's 11 by 13.
    return new Dimension(DEFAULT_HANDLE_DIAMETER + 5, DEFAULT_HANDLE_DIAMETER + 2);
  }
}
