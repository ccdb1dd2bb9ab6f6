package de.dalrivex.screen.editor.internal.figure.impl.grid;

import de.dalrivex.screen.editor.internal.figure.FixedGridData;
import de.dalrivex.screen.editor.internal.figure.FixedGridLayout;
import de.dalrivex.screen.editor.internal.figure.impl.CellFigure;

import org.eclipse.draw2d.IFigure;

/**
 * Grid layout that sets the horizontal and vertical span of cell figures
 * according to the column and row span of their cells.
 */
public class AdaptedGridLayout extends FixedGridLayout {

  /**
   * Copies the cell's column and row span into its grid data on every lookup, so model span
   * changes reach the layout without setting a new constraint.
   */
  @Override
  public Object getConstraint(IFigure child) {
    if (constraints.get(child) instanceof FixedGridData) {
      FixedGridData gd = (FixedGridData) constraints.get(child);
      if (gd == null) {
        return null;
      }

      if (child instanceof CellFigure) {
        CellFigure cFigure = (CellFigure) child;

        if (gd.horizontalSpan != cFigure.getCellFigure().getColumnSpan()) {
          gd.horizontalSpan = cFigure.getCellFigure().getColumnSpan();
        }
        if (gd.verticalSpan != cFigure.getCellFigure().getRowSpan()) {
          gd.verticalSpan = cFigure.getCellFigure().getRowSpan();
        }

        constraints.put(child, gd);
      }

      return gd;
    }
    // Other constraint types, and figures without a constraint, yield null.
    return null;
  }
}
