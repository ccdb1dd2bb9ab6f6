package de.dalrivex.screen.editor.internal.handles;

import de.dalrivex.screen.editor.internal.commands.grid.AddRowEditorCommand;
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

/**
 * The lower add row handle. Opens a command to add a row after the current.
 *
 *
 */
public class AddLowerRowHandle extends TriangleHandle {

  /**
   * The default size of the handle, measured in pixel.
   */
  protected static final int DEFAULT_HANDLE_DIAMETER = 11;

  /**
   * Direction of the arrow {@value}
   */
  private static final int DIRECTION = 8;

  /**
   * Creates a new AddLowerRowHandle.
   *
   * @param owner
   *          the owner element part
   */
  public AddLowerRowHandle(final GraphicalEditPart owner) {
    super();
    setOwner(owner);
    // This uses the same locator and direction as the upper row handle; only the side constant
    // differs.
    setLocator(new RowLocator(owner.getFigure(), DIRECTION, RowLocator.SIDE_DOWN));
    setCursor(Cursors.HAND);
    setToolTip(new Label(Messages.command_add_row_lower_tooltip));
  }

  /** {@inheritDoc} */
  @Override
  public Dimension getPreferredSize(final int wHint, final int hHint) {
    // The handle is 13 wide and 11 high. The two spare pixels go to the width here, while the
    // column handles add them to the height.
    return new Dimension(DEFAULT_HANDLE_DIAMETER + 2, DEFAULT_HANDLE_DIAMETER);
  }

  /** {@inheritDoc} */
  @Override
  public void paintFigure(final Graphics g) {
    Rectangle r = getBounds();
    // The finally block undoes this shrink, so if getBounds returns the figure's own rectangle, it
    // is left unchanged even when drawing throws.
    r.shrink(1, 1);
    try {
      g.setForegroundColor(ColorConstants.black);
      g.setBackgroundColor(ColorConstants.lightGray);
      // An 11x11 box at the shrunk corner: bounds at (40, 20) put the downward triangle at (41,
      // 21).
      Rectangle tr = new Rectangle(r.x, r.y, DEFAULT_HANDLE_DIAMETER, DEFAULT_HANDLE_DIAMETER);
      drawTriangle(PositionConstants.SOUTH, g, tr);
    } finally {
      r.expand(1, 1);
    }
  }

  @Override
  protected DragTracker createDragTracker() {
    // On click the tracker sends a request of type ID_LOWER to the owner part, so the owner must
    // handle that request type.
    return new RowHandleTracker(getOwner(), AddRowEditorCommand.ID_LOWER);
  }
}
