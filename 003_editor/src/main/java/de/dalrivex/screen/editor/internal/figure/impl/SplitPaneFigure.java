/*
 * Draws a split pane as an opaque container with a tight grid layout, a line border and a
 * background taken from the split pane model. Border width and color are read from the container
 * presentation preferences whenever update runs. An empty split pane reports a fixed preferred
 * size instead of its layout's size.
 */
package de.dalrivex.screen.editor.internal.figure.impl;

import de.dalrivex.screen.editor.IconsAndFonts;
import de.dalrivex.screen.editor.figure.impl.ContainerFigure;
import de.dalrivex.screen.editor.internal.figure.IVisualSplitPane;
import de.dalrivex.screen.editor.internal.figure.impl.borders.ChangeableLineBorder;
import de.dalrivex.screen.editor.internal.figure.impl.grid.GridLayout;
import de.dalrivex.screen.editor.preferences.ContainerPresentationPreferencePage;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

/**
 * Class implements figure mapped on split pane
 */
public class SplitPaneFigure extends ContainerFigure {

  private IVisualSplitPane splitPaneFigure;

  private ChangeableLineBorder lineBorder;
  {
    // Runs before the constructor body, so the border is ready to install; update later applies
    // the preference color.
    lineBorder = new ChangeableLineBorder(IconsAndFonts.BG_COLOR,
        ContainerPresentationPreferencePage.getSplitPaneLineWidth());
  }


  public SplitPaneFigure(final IVisualSplitPane splitPaneFigure) {

    this.splitPaneFigure = splitPaneFigure;

    // Zero spacing packs children together, while unequal margins (3 top, 5 bottom, 2 left, 6
    // right) pad the edges; columns are sized independently.
    final GridLayout gl = new GridLayout();
    gl.verticalSpacing = 0;
    gl.horizontalSpacing = 0;
    gl.marginTop = 3;
    gl.marginBottom = 5;
    gl.marginLeft = 2;
    gl.marginRight = 6;
    gl.makeColumnsEqualWidth = false;
    this.setLayoutManager(gl);

    this.setBorder(lineBorder);

    this.setOpaque(true);
  }

  @Override
  public void update() {

    final int width = ContainerPresentationPreferencePage.getSplitPaneLineWidth();
    // A new width changes the border insets and therefore this figure's size, so the parent's
    // layout is invalidated as well; this expects the figure to have a parent at that point.
    if (width != lineBorder.getWidth()) {
      lineBorder.setWidth(width);
      this.invalidate();
      this.getParent().invalidate();
    }
    final RGB color = ContainerPresentationPreferencePage.getSplitPaneLineColor();
    lineBorder.setColor(new Color(null, color));

    this.setBackgroundColor(splitPaneFigure.getBackgroundColor());

  }

  @Override
  public Dimension getPreferredSize(final int w, final int h) {

    // An empty pane gets a fixed 50 by 50 size regardless of the width and height hints, so it
    // keeps a visible area; otherwise the layout's computed size is used.
    if (splitPaneFigure.isEmpty()) {
      return new Dimension(50, 50);
    }
    return super.getPreferredSize(w, h);
  }

  /**
   * Returns no default color; update sets the background from the split pane model.
   */
  @Override
  protected Color getDefaultBackgroundColor() {

    return null;
  }

}
