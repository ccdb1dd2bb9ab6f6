/*
 * Builds a table figure as a gray-bordered panel: a scroll pane in the center whose content is a
 * gray rectangle laying its children out side by side, plus a small gray block on the right. The
 * pane reports fixed sizes, so the figure asks for 800x150 and never grows past 1024x150. Child
 * figures belong in the rectangle returned by getCanvas. update revalidates the rectangle and then
 * the pane, and passes the update on to the pane's direct children that can be updated.
 */
package de.dalrivex.screen.editor.internal.figure.impl;

import de.dalrivex.screen.editor.figure.IUpdateableFigure;
import de.dalrivex.screen.editor.figure.impl.ContainerFigure;
import de.dalrivex.screen.editor.internal.figure.IVisualTable;

import java.util.List;

import org.eclipse.draw2d.BorderLayout;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.ScrollPane;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.Viewport;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;

/**
 * Container for a Table with a rectangle figure as a child. Also visualizes the table border with its color.
 */
public class TableFigure extends ContainerFigure {

  /**
   * Content of the scroll pane; getCanvas returns it, so this is the figure that receives child
   * figures.
   */
  private RectangleFigure r;

  private static final Color COLOR_TOOLBAR = new Color(null, 236, 233, 216);

  private static final LineBorder LINE_BORDER = new LineBorder(ColorConstants.black);

  /**
   * Returned by TableCanvas as both preferred and minimum size whatever the hints, so the center
   * region of the BorderLayout is asked for 800x150.
   */
  public static final Dimension SIZE_MINIMUM = new Dimension(800, 150);

  public static final Dimension SIZE_MAXIMUM = new Dimension(1024, 150);

  private IVisualTable visual;

  private TableCanvas canvas;

  /**
   * @param visual The table visualization model
   */
  public TableFigure(IVisualTable visual) {
    this.visual = visual;
    setOpaque(true);
    setBackgroundColor(COLOR_TOOLBAR);
    setBorder(new LineBorder(ColorConstants.gray, 1));

    // Set LayoutManager
    BorderLayout bl = new BorderLayout();
    setLayoutManager(bl);

    // Add Canvas
    canvas = new TableCanvas();
    // The content width follows the viewport width. The vertical bar is hidden and the horizontal
    // bar always shows, so overflow can only be scrolled sideways.
    canvas.setViewport(new Viewport(true));
    canvas.getViewport().setContentsTracksWidth(true);
    canvas.setVerticalScrollBarVisibility(ScrollPane.NEVER);
    canvas.setHorizontalScrollBarVisibility(ScrollPane.ALWAYS);
    add(canvas, BorderLayout.CENTER);

    // Set Rectangle
    r = new RectangleFigure();
    // A horizontal ToolbarLayout places children left to right with 10 pixels between them,
    // stretched to the rectangle's height and centered on that axis.
    ToolbarLayout tl = new ToolbarLayout(true);
    tl.setStretchMinorAxis(true);
    tl.setSpacing(10);
    tl.setMinorAlignment(ToolbarLayout.ALIGN_CENTER);
    r.setLayoutManager(tl);
    r.setBackgroundColor(ColorConstants.gray);
    r.setBorder(LINE_BORDER);

    // The rectangle goes into the pane only after its layout and border are set up.
    canvas.setContents(r);

    RectangleFigure dropBorder = new RectangleFigure();
    dropBorder.setBackgroundColor(ColorConstants.gray);
    // These bounds are only a starting value; BorderLayout places the block along the right edge
    // of the figure.
    dropBorder.setBounds(new Rectangle(0, 0, 50, 50));
    add(dropBorder, BorderLayout.RIGHT);
  }

  /**
   * @return The table visualization model
   */
  protected IVisualTable getVisual() {
    return visual;
  }

  /**
   * Returns the rectangle inside the scroll pane, not the pane itself.
   */
  public Figure getCanvas() {
    return r;
  }

  /**
   * The Canvas.
   */
  public class TableCanvas extends ScrollPane {
    @Override
    public Dimension getPreferredSize(int hint, int hint2) {
      return SIZE_MINIMUM;
    }

    @Override
    public Dimension getMinimumSize(int hint, int hint2) {
      return SIZE_MINIMUM;
    }

    /**
     * Caps the width at 1024 while the height stays 150, the same as the minimum.
     */
    @Override
    public Dimension getMaximumSize() {
      return SIZE_MAXIMUM;
    }
  }

  @Override
  public void update() {
    super.update();
    // The content rectangle is validated before the pane so that the pane lays out content that is
    // already up to date.
    r.validate();
    canvas.validate();
    // Only the pane's direct children are checked; figures added to the rectangle are not reached
    // by this loop.
    List<?> childs = canvas.getChildren();
    for (Object o : childs) {
      if (o instanceof IUpdateableFigure) {
        IUpdateableFigure iuf = (IUpdateableFigure) o;
        iuf.update();
      }
    }
  }

  /**
   * No default background is supplied here; the constructor sets the background color explicitly.
   */
  @Override
  protected Color getDefaultBackgroundColor() {
    return null;
  }

}
