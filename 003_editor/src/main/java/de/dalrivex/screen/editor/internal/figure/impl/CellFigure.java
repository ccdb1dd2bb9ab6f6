/*
 * Holds the figures of one grid cell in a grid layout and draws a border whose width and color
 * come from the container presentation preferences. update re-reads those preferences and takes
 * the background from the cell model. It puts the cell's grid data on every child and sets the
 * layout's column count to the cell's element count. The constructor calls it once, after the
 * border and layout exist.
 */
package de.dalrivex.screen.editor.internal.figure.impl;

import de.dalrivex.screen.editor.IconsAndFonts;
import de.dalrivex.screen.editor.figure.impl.CommonFigure;
import de.dalrivex.screen.editor.internal.figure.FixedGridData;
import de.dalrivex.screen.editor.internal.figure.IVisualCell;
import de.dalrivex.screen.editor.internal.figure.impl.borders.ChangeableLineBorder;
import de.dalrivex.screen.editor.internal.figure.impl.grid.AdaptedGridLayout;
import de.dalrivex.screen.editor.preferences.ContainerPresentationPreferencePage;
import de.dalrivex.screen.model.core.MetaInfo;

import java.util.List;

import org.eclipse.draw2d.Border;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

/**
 * A cell figure is a container for the figures of a cell which is shown in the editor.
 */
public class CellFigure extends CommonFigure {
  /**
   * Ten-pixel dashed border in light gray and white, built once for each figure.
   */
  public Border dashedBorder =
      new DashedLineBorder(ColorConstants.lightGray, ColorConstants.white, 10);

  private ChangeableLineBorder lineBorder;
  private IVisualCell cellFigure;

  public CellFigure(final IVisualCell cellFigure) {
    lineBorder = new ChangeableLineBorder(IconsAndFonts.BG_COLOR,
        ContainerPresentationPreferencePage.getCellLineWidth());
    this.cellFigure = cellFigure;
    // The layout must be an AdaptedGridLayout, because getManager casts to it.
    setLayoutManager(new AdaptedGridLayout());
    setBorder(lineBorder);
    setOpaque(true);
    update();
  }

  public IVisualCell getCellFigure() {
    return cellFigure;
  }

  public AdaptedGridLayout getManager() {
    return (AdaptedGridLayout) getLayoutManager();
  }

  @Override
  public void update() {
    int width = ContainerPresentationPreferencePage.getCellLineWidth();
    // A changed width alters the border insets, so this figure and its parent must both lay out
    // again. The constructor builds lineBorder from the same preference, so on that first call the
    // widths normally match and getParent() is not reached.
    if (width != lineBorder.getWidth()) {
      lineBorder.setWidth(width);
      invalidate();
      getParent().invalidate();
    }
    RGB color = ContainerPresentationPreferencePage.getCellLineColor();
    lineBorder.setColor(new Color(null, color));

    setBackgroundColor(getDefaultBackgroundColor());
    // Every child gets the same FixedGridData object as its layout constraint.
    FixedGridData gd = cellFigure.getGridData();
    applyGridData(gd);
    // All figures which are added to a cell figure when the cell figure
    // was already added to containers
    // like an event table have to know, how much columns the container needs
    getManager().numColumns = cellFigure.getElementsCount();
  }

  @Override
  protected Color getDefaultBackgroundColor() {
    return cellFigure.getBackgroundColor();
  }

  private void applyGridData(final FixedGridData gd) {
    List<IFigure> figures = getChildren();
    AdaptedGridLayout gl = getManager();
    for (IFigure figure : figures) {
      gl.setConstraint(figure, gd);
    }
  }

  @Override
  public Dimension getPreferredSize(final int hint, final int hint2) {
    // empty cells get a fixed size
    if (cellFigure.isEmpty()) {
      // An empty cell reports 50 by 20 whatever the hints are. The layout is consulted only for
      // cells with elements.
      return new Dimension(50, 20);
    }
    return super.getPreferredSize(hint, hint2);
  }

  @Override
  public String toString() {
    // Produces, for example, "(col: 2, row: 1, colspan: 1, rospan: 1)", plus one ", metainfo: ..."
    // part per MetaInfo entry when that array is not null.
    StringBuffer sb = new StringBuffer();
    sb.append("(");
    sb.append("col: ");
    sb.append(cellFigure.getColumn());
    sb.append(", row: ");
    sb.append(cellFigure.getRow());
    sb.append(", colspan: ");
    sb.append(cellFigure.getColumnSpan());
    sb.append(", rospan: ");
    sb.append(cellFigure.getRowSpan());
    if (cellFigure.getMetaInfo() != null) {
      MetaInfo[] mis = cellFigure.getMetaInfo();
      for (int i = 0; i < mis.length; i++) {
        sb.append(", metainfo: ");
        sb.append(mis[i].toString());
      }
    }
    sb.append(")");
    return sb.toString();
  }
}
