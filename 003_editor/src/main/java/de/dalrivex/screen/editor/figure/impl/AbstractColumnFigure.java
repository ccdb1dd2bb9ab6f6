/*
 * Builds a column figure from a two-column grid: a full-width title on the first row, and below it
 * a scroll pane holding a canvas, next to a drop region with a fixed height hint. Subclasses
 * supply the scroll bar visibility and four colors. update() revalidates the canvas and the
 * column, forwards update() to each updateable canvas child, then pushes the subclass colors onto
 * the title, column, canvas and drop region. Content figures belong in the canvas returned by
 * getCanvas(), not in the column itself.
 */
package de.dalrivex.screen.editor.figure.impl;

import de.dalrivex.screen.editor.IconsAndFonts;
import de.dalrivex.screen.editor.figure.IUpdateableFigure;
import de.dalrivex.screen.editor.figure.IVisualCharacter;
import de.dalrivex.screen.editor.figure.impl.special.UnwrappableLabel;

import java.util.List;

import org.eclipse.draw2d.Border;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.GridLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.ScrollPane;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.Viewport;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;

public abstract class AbstractColumnFigure extends ContainerFigure implements IVisualCharacter {

    private UnwrappableLabel title;
    private RectangleFigure canvas;
    private RectangleFigure dropBorder;

    private static final LineBorder LINE_BORDER = new LineBorder(ColorConstants.black);
    private static final Color COLOR_TOOLBAR = new Color(null, 236, 233, 216);

    protected final Border COLUMN_BORDER = new LineBorder(ColorConstants.white, 1);

    public AbstractColumnFigure() {
        super();
        setOpaque(true);
        setBorder(COLUMN_BORDER);

        // Columns are not forced to equal width: the title spans both, while the scroll pane and
        // drop region share the second row.
        GridLayout bl = new GridLayout(2, false);
        this.setLayoutManager(bl);

        // Title
        title = new UnwrappableLabel();
        title.setFont(IconsAndFonts.LABEL_FONT_BIG); // Draw2d 3.2: update() validates before the figure has a parent font
        getTitle().setTextAlignment(PositionConstants.LEFT);

        getTitle().setOpaque(true);

        // The alignment given here is replaced by FILL below, so the title stretches across the
        // full width of both columns.
        GridData gd = new GridData(GridData.BEGINNING, -1, true, false);
        gd.grabExcessHorizontalSpace = true;
        gd.horizontalAlignment = GridData.FILL;
        gd.horizontalSpan = 2;

        add(getTitle(), gd);

        // Scrollpane including canvas
        ScrollPane sc = new ScrollPane();
        sc.setViewport(new Viewport(true));
        // With width tracking off, the canvas keeps its preferred width and can grow wider than
        // the visible area, which lets horizontal scrolling happen.
        sc.getViewport().setContentsTracksWidth(false);

        // These abstract hooks run from the constructor, before the subclass's own field
        // initializers, so implementations must not rely on subclass fields.
        sc.setVerticalScrollBarVisibility(getVerticalScrollBar());
        sc.setHorizontalScrollBarVisibility(getHorizontalScrollBar());

        // Grabs excess space in both directions, so the scroll pane takes whatever the title row
        // and drop region leave.
        add(sc, new GridData(GridData.BEGINNING, -1, true, true));

        // Canvas
        canvas = new RectangleFigure();

        // A horizontal toolbar layout lines canvas children up side by side, each stretched along
        // the minor axis.
        ToolbarLayout tl = new ToolbarLayout(true);
        tl.setStretchMinorAxis(true);
        tl.setMinorAlignment(1);
        getCanvas().setLayoutManager(tl);
        getCanvas().setOpaque(true);

        // Drop border
        dropBorder = new RectangleFigure();
        // The grid layout recomputes these bounds; the height hint of 50 below sets the drop
        // region's preferred height, and it grabs no extra space.
        getDropBorder().setBounds(new Rectangle(0, 0, 10, 50));
        GridData gd2 = new GridData(GridData.BEGINNING, -1, false, false);
        gd2.heightHint = 50;
        add(getDropBorder(), gd2);

        sc.setContents(canvas);

    }

    protected IFigure getDropBorder() {
        return dropBorder;
    }

    protected abstract int getHorizontalScrollBar();

    protected abstract int getVerticalScrollBar();

    @Override
    public void update() {
        super.update();

        // The canvas is validated before the column itself; colors come from the subclass hooks on
        // every call, so a changed color shows up on the next update().
        getCanvas().validate();
        validate();

        // Update the child figures of the canvas
        List<?> childs = canvas.getChildren();
        // Only children implementing IUpdateableFigure are refreshed; other canvas figures are
        // left untouched.
        for (Object o : childs) {
            if (o instanceof IUpdateableFigure) {
                IUpdateableFigure iuf = (IUpdateableFigure) o;
                iuf.update();
            }
        }

        getTitle().setBackgroundColor(getTitleBackgroundColor());
        getTitle().setForegroundColor(getTitleForegroundColor());

        setBackgroundColor(getContentBackgroundColor());
        getCanvas().setBackgroundColor(getContentBackgroundColor());
        getDropBorder().setBackgroundColor(getDropBorderBackgroundColor());

        // Font and black canvas border are reapplied on every update, on top of the font set in
        // the constructor.
        getTitle().setFont(IconsAndFonts.LABEL_FONT_BIG);
        getCanvas().setBorder(LINE_BORDER);

    }

    /**
     * The background color of the drop region.
     */
    protected abstract Color getDropBorderBackgroundColor();

    /**
     * Content background color.
     */
    protected abstract Color getContentBackgroundColor();

    /**
     * Title background color.
     */
    protected abstract Color getTitleBackgroundColor();

    protected abstract Color getTitleForegroundColor();

    protected UnwrappableLabel getTitle() {
        return title;
    }

    public Figure getCanvas() {
        return canvas;
    }

    @Override
    protected Color getDefaultBackgroundColor() {
        return COLOR_TOOLBAR;
    }

    @Override
    public Label getLabel() {
        return getTitle();
    }

    @Override
    public Insets getInsets() {
        // Two pixels above and below, none on the sides; a new Insets is built on each call.
        Insets i = new Insets(2, 0, 2, 0);
        return i;
    }



}
