/*
 * Draws a small west-pointing triangle handle on a selected grid cell. When the user clicks it,
 * the handle gives the owner part and AddColumnEditorCommand.ID_BEFORE to a ColumnHandleTracker.
 * The constructor sets the owner, locator, hand cursor and tooltip, and GEF later calls
 * paintFigure and createDragTracker on the configured handle.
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

public class AddLeftColumnHandle extends TriangleHandle {

  /**
   * The default size of the handle, measured in pixel.
   */
  protected static final int DEFAULT_HANDLE_DIAMETER = 11;
  /**
   * Defines the arrow direction { @value }
   */
  private static final int DIRECTION = 1;

  /**
   * Create a new Add Column Before Handle
   *
   * @param owner
   */
  public AddLeftColumnHandle(final GraphicalEditPart owner) {
    super();
    setOwner(owner);
    setLocator(new ColumnLocator(owner.getFigure(), DIRECTION, 0));
    setCursor(Cursors.HAND);
    setToolTip(new Label(Messages.command_add_column_before_tooltip));
  }

  /** {@inheritDoc} */
  @Override
  public void paintFigure(final Graphics g) {
    Rectangle r = getBounds();
    // getBounds returns the figure's own rectangle, so it is shrunk in place and the finally block
    // expands it back. Without that restore, each repaint would leave the handle one pixel smaller
    // on every side.
    r.shrink(1, 1);
    try {
      g.setForegroundColor(ColorConstants.black);
      g.setBackgroundColor(ColorConstants.white);
      // Example: bounds (10, 20, 11, 13) become (11, 21, 9, 11), and the triangle is drawn in (11,
      // 21, 11, 11).
      Rectangle tr = new Rectangle(r.x, r.y, DEFAULT_HANDLE_DIAMETER, DEFAULT_HANDLE_DIAMETER);
      drawTriangle(PositionConstants.WEST, g, tr);
    } finally {
      r.expand(1, 1);
    }
  }

  /** {@inheritDoc} */
  @Override
  protected DragTracker createDragTracker() {
    return new ColumnHandleTracker(getOwner(), AddColumnEditorCommand.ID_BEFORE);
  }

  /** {@inheritDoc} */
  @Override
  public Dimension getPreferredSize(final int wHint, final int hHint) {
    return new Dimension(DEFAULT_HANDLE_DIAMETER, DEFAULT_HANDLE_DIAMETER + 2);
  }
}
