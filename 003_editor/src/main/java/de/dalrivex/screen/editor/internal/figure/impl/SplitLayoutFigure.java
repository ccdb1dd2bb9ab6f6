package de.dalrivex.screen.editor.internal.figure.impl;

import de.dalrivex.screen.editor.IconsAndFonts;
import de.dalrivex.screen.editor.figure.impl.ContainerFigure;
import de.dalrivex.screen.editor.internal.figure.IVisualSplitLayout;
import de.dalrivex.screen.editor.internal.figure.impl.special.Direction;
import de.dalrivex.screen.editor.internal.figure.impl.special.ExtendImageFigure;

import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.swt.graphics.Color;

/**
 * draw2D-figure for a split layout.
 *
 */
public class SplitLayoutFigure extends ContainerFigure {

    private IVisualSplitLayout splitLayoutFigure;

    private ExtendImageFigure handleHorizontalFigure;

    private ExtendImageFigure handleVerticalFigure;

    /**
     * The toolbar orientation follows the visual at construction. The handles are not added here;
     * addHandle() does that.
     */
    public SplitLayoutFigure(IVisualSplitLayout splitLayoutFigure) {
        this.splitLayoutFigure = splitLayoutFigure;

        handleHorizontalFigure = new ExtendImageFigure(Direction.HORIZONTAL,
                IconsAndFonts.getImage("IMG_SPLIT_HANDLE_HORIZONTAL"));
        handleVerticalFigure = new ExtendImageFigure(Direction.VERTICAL,
                IconsAndFonts.getImage("IMG_SPLIT_HANDLE_VERTICAL"));

        ToolbarLayout tl = new ToolbarLayout(this.splitLayoutFigure.isHorizontal());
        tl.setStretchMinorAxis(true);
        setLayoutManager(tl);

    }

    /**
     * Exactly one handle is visible. A horizontal split shows the vertical handle figure and hides
     * the horizontal one.
     */
    private void setHandleVisible() {
        handleHorizontalFigure.setVisible(!splitLayoutFigure.isHorizontal());
        handleVerticalFigure.setVisible(splitLayoutFigure.isHorizontal());
    }

    /**
     * Add the handles for the splitLayoutFigure: Only the horizontal handle
     * is visible if the splitLayout is split horizontal, and vice versa.
     */
    public void addHandle() {
        add(handleHorizontalFigure);
        add(handleVerticalFigure);
        setHandleVisible();
    }

    @Override
    public void update() {
        ToolbarLayout tl = (ToolbarLayout) getLayoutManager();
        // Returns early when the orientation already matches, so super.update() is skipped too.
        if (tl.isHorizontal() == splitLayoutFigure.isHorizontal()) {
            return; // everything is ok
        }
        // setVertical takes the opposite of isHorizontal, which flips the toolbar's axis.
        tl.setVertical(!splitLayoutFigure.isHorizontal());
        /*
         * Only the horizontal handle is visible if the splitLayout is split
         * horizontal, and vice versa.
         */
        setHandleVisible();

        super.update();
    }

    @Override
    protected Color getDefaultBackgroundColor() {
        return null;
    }

}
