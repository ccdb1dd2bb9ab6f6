/*
 * Draws an image element as a fixed icon label in a flow layout, with a tooltip for the connected
 * element. Update refreshes the tooltip and applies the custom and scope indicators from the image
 * visual to the icon label. The icon itself is set only in the constructor.
 */
package de.dalrivex.screen.editor.internal.figure.impl;

import de.dalrivex.screen.editor.IconsAndFonts;
import de.dalrivex.screen.editor.figure.IVisualCharacter;
import de.dalrivex.screen.editor.figure.impl.CommonFigure;
import de.dalrivex.screen.editor.figure.impl.ConnectedElementToolTipFigure;
import de.dalrivex.screen.editor.figure.impl.IVisualConnectedElement;
import de.dalrivex.screen.editor.internal.figure.IVisualImage;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.FlowLayout;
import org.eclipse.draw2d.Label;
import org.eclipse.swt.graphics.Color;

/**
 * draw2D-figure for an image.
 *
 */
public class ImageFigure extends CommonFigure implements IVisualCharacter {

    private Label image;

    private IVisualImage visual;

    private ConnectedElementToolTipFigure tooltipFigure;

    public ImageFigure(IVisualImage visual, IVisualConnectedElement connectedElementFigure) {
        // Stored before update runs at the end of the constructor, which reads isCustom and
        // getScope from it.
        this.visual = visual;
        setLayoutManager(new FlowLayout());

        image = new Label();
        getImage().setIcon(IconsAndFonts.getImage("IMG_IMAGE_BIG"));
        add(image);

        tooltipFigure = new ConnectedElementToolTipFigure(connectedElementFigure);
        setToolTip(tooltipFigure.getFigure());

        update();
    }

    @Override
    protected Color getDefaultBackgroundColor() {
        return ColorConstants.white;
    }

    @Override
    public void update() {
        tooltipFigure.update();

        adjustCustomIndicator(getImage(), getVisual().isCustom());
        // Passes no border to the scope indicator, as CheckBoxFigure does.
        adjustScopedIndicator(getImage(), getVisual().getScope(), null);
    }

    protected Label getImage() {
        return image;
    }

    protected IVisualImage getVisual() {
        return visual;
    }

    @Override
    public Label getLabel() {
        // Images have no text label, so IVisualCharacter callers get null here and must handle
        // that.
        return null;
    }

}
