/*
 * Draws a placeholder bar chart for a chart element: a filled rectangle scaled from the element's
 * width and height, holding seven colored bars that are rebuilt on every update. update sizes the
 * rectangle from the model and colors it from the connected element's validity, then calls
 * addBars. addBars reads the rectangle's new bounds, so the sizing must come first. Scope and
 * custom markers are then applied to the rectangle.
 */
package de.dalrivex.screen.editor.internal.figure.impl;

import de.dalrivex.screen.editor.figure.impl.CommonFigure;
import de.dalrivex.screen.editor.figure.impl.ConnectedElementToolTipFigure;
import de.dalrivex.screen.editor.figure.impl.IVisualConnectedElement;
import de.dalrivex.screen.editor.internal.figure.IVisualChart;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.FlowLayout;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;

public class ChartFigure extends CommonFigure {
    private RectangleFigure rf;
    private ConnectedElementToolTipFigure tooltipFigure;
    private IVisualChart visual;
    /**
     * Model sizes at or below these minimums are replaced by them before being scaled by FACTOR.
     */
    private static final int MIN_WIDTH = 40;
    private static final int MIN_HEIGHT = 30;
  
    /**
     * Scale from model units to pixels. The height is scaled by twice this value.
     */
    private static final int FACTOR = 10;
    private IVisualConnectedElement connectedElementFigure;
  
    public ChartFigure(final IVisualChart visual,
        final IVisualConnectedElement connectedElementFigure) {
      this.visual = visual;
      this.connectedElementFigure = connectedElementFigure;
      setLayoutManager(new FlowLayout());
      rf = new RectangleFigure();
      rf.setLineWidth(0);
      rf.setFill(true);
      rf.setOpaque(true);
      rf.setForegroundColor(ColorConstants.white);
      tooltipFigure = new ConnectedElementToolTipFigure(connectedElementFigure);
      setToolTip(tooltipFigure.getFigure());
      add(rf);
      update();
    }
   
    protected IVisualChart getVisual() {
        return visual;
    }
    
    private void addBars() {
      // Old bars are removed so repeated updates do not pile up children.
      rf.removeAll();
      int width = rf.getBounds().width;
      int height = rf.getBounds().height;
  
      // Each bar is a tenth of the width plus one, and bar heights step by a tenth of the height
      // plus one. For 400 by 600 pixels, bars are 41 wide, the step is 61, and the seven bars span
      // x = 1 to 288.
      int barWidth = width / FACTOR + 1;
      int barHeightStep = height / FACTOR + 1;
      XYLayout chartPaneLayout = new XYLayout();
      rf.setLayoutManager(chartPaneLayout);
      int posX = 1;
      // The first bar has a white outline as well as a white fill, unlike the black-outlined bars
      // after it.
      addBar(posX, height, barWidth, height - barHeightStep, ColorConstants.white, rf,
          chartPaneLayout, true);
      posX += barWidth;
      addBar(posX, height, barWidth, height - 5 * barHeightStep, ColorConstants.green, rf,
          chartPaneLayout, false);
      posX += barWidth;
      addBar(posX, height, barWidth, height - 4 * barHeightStep, ColorConstants.red, rf,
          chartPaneLayout, false);
      posX += barWidth;
      addBar(posX, height, barWidth, height - 3 * barHeightStep, ColorConstants.blue, rf,
          chartPaneLayout, false);
      posX += barWidth;
      addBar(posX, height, barWidth, height - barHeightStep, ColorConstants.gray, rf,
          chartPaneLayout, false);
      posX += barWidth;
      addBar(posX, height, barWidth, height - 2 * barHeightStep, ColorConstants.red, rf,
          chartPaneLayout, false);
      posX += barWidth;
      addBar(posX, height, barWidth, height - barHeightStep, ColorConstants.blue, rf,
          chartPaneLayout, false);
    }
  
    private void addBar(final int x, final int y, final int w, final int h, final Color color,
        final RectangleFigure parent,
        final XYLayout layout,
        final boolean background) {
      RectangleFigure bar1 = new RectangleFigure();
      bar1.setLineWidth(1);
      bar1.setFill(true);
      bar1.setOpaque(true);
      bar1.setBackgroundColor(color);
      if (background) {
        bar1.setForegroundColor(color);
      } else {
        bar1.setForegroundColor(ColorConstants.black);
      }
      bar1.setBounds(new Rectangle(0, 0, w, h));
      // The top is placed at y - h so that each bar's bottom lies on line y, which addBars sets to
      // the chart height. A size of -1 tells XYLayout to use the figure's preferred size.
      layout.setConstraint(bar1, new Rectangle(x, y - h, -1, -1));
      parent.add(bar1);
    }
  
    @Override
    public void update() {
      tooltipFigure.update();
      Rectangle bounds = new Rectangle(rf.getBounds());
      // For example, a model width of 30 becomes 400 pixels and 50 becomes 500. A model height of
      // 20 becomes 600 and 40 becomes 800.
      bounds.width = ChartFigure.MIN_WIDTH * FACTOR;
      bounds.height = (MIN_HEIGHT * FACTOR * 2);
      if (visual.getWidth() > MIN_WIDTH) {
        bounds.width = visual.getWidth() * FACTOR;
      }
      if (visual.getHeight() > MIN_HEIGHT) {
        bounds.height = visual.getHeight() * FACTOR * 2;
      }
      rf.setSize(bounds.width, bounds.height);
      rf.setPreferredSize(bounds.width, bounds.height);
      rf.setBounds(bounds);
      // The fill shows whether the connected element is valid.
      rf.setBackgroundColor(getValidatedBackgroundColor(connectedElementFigure.isValid()));
      addBars();
      adjustScopedIndicator(getChart(),getVisual().getScope(),null);
      adjustCustomIndicator(getChart(),getVisual().isCustom());
    }
  
    protected RectangleFigure getChart() {
        return rf;
    }
    
    @Override
    protected Color getDefaultBackgroundColor() {
      return ColorConstants.white;
    }
  
  }
