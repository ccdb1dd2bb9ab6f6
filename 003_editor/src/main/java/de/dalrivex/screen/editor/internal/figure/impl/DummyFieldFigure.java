/*
 * Draws a placeholder field as a single icon label in a flow layout, with a tooltip for the
 * connected element. It keeps no visual model, so update only refreshes the tooltip.
 */
package de.dalrivex.screen.editor.internal.figure.impl;

import de.dalrivex.screen.editor.IconsAndFonts;
import de.dalrivex.screen.editor.figure.impl.CommonFigure;
import de.dalrivex.screen.editor.figure.impl.ConnectedElementToolTipFigure;
import de.dalrivex.screen.editor.figure.impl.IVisualConnectedElement;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.FlowLayout;
import org.eclipse.draw2d.Label;
import org.eclipse.swt.graphics.Color;

/**
 * draw2D-figure for a dummy field.
 *
 */
public class DummyFieldFigure extends CommonFigure {

    private Label label;

    private ConnectedElementToolTipFigure tooltipFigure;

    public DummyFieldFigure(IVisualConnectedElement connectedElementFigure) {
        setLayoutManager(new FlowLayout());

        // The icon is set once here; update does not change it.
        label = new Label();
        label.setIcon(IconsAndFonts.getImage("IMG_DUMMY_FIELD_BIG"));

        add(label);

        tooltipFigure = new ConnectedElementToolTipFigure(connectedElementFigure);
        setToolTip(tooltipFigure.getFigure());

        update();
    }

    @Override
    protected Color getDefaultBackgroundColor() {
        // Green is the fallback background reported to the common figure code.
        return ColorConstants.green;
    }

    @Override
    public void update() {
        tooltipFigure.update();
    }

}
