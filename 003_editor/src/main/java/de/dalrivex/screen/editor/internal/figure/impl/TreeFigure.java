/*
 * Shows a tree control as a single tree-icon label that fills the figure through the BorderLayout
 * center. The visualization model is kept only so that subclasses can read it.
 */
package de.dalrivex.screen.editor.internal.figure.impl;

import de.dalrivex.screen.editor.IconsAndFonts;
import de.dalrivex.screen.editor.figure.impl.CommonFigure;
import de.dalrivex.screen.editor.internal.figure.IVisualTree;

import org.eclipse.draw2d.BorderLayout;
import org.eclipse.draw2d.Label;
import org.eclipse.swt.graphics.Color;

public class TreeFigure extends CommonFigure {

  private IVisualTree visual;

  public TreeFigure(IVisualTree visual) {
    this.visual = visual;
    setLayoutManager(new BorderLayout());
    setOpaque(true);
    Label controlLabel = new Label(IconsAndFonts.getImage("IMG_TREE_CONTROL"));
    add(controlLabel, BorderLayout.CENTER);
  }

  /**
   * @return The tree visualization model
   */
  protected IVisualTree getVisual() {
    return visual;
  }

  /**
   * Left empty: nothing in this figure depends on model data that would need refreshing.
   */
  @Override
  public void update() {
  }

  @Override
  protected Color getDefaultBackgroundColor() {
    return null;
  }
}
