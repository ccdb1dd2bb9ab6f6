/*
 * Provides a circular handle that, when clicked, passes the owner part and
 * DeleteElementEditorCommand.ID to a ColumnHandleTracker. Unlike the triangle and arrow handles,
 * it extends GEF's AbstractHandle directly and paints its own icon: a white-filled circle with a
 * black outline and a short black horizontal bar. The ColumnLocator gets third argument 2.
 */
package de.dalrivex.screen.editor.internal.handles;

import de.dalrivex.screen.editor.commands.DeleteElementEditorCommand;
import de.dalrivex.screen.editor.editpart.handles.ColumnHandleTracker;
import de.dalrivex.screen.editor.editpart.handles.ColumnLocator;
import de.dalrivex.screen.editor.internal.i18n.Messages;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Cursors;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.DragTracker;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.handles.AbstractHandle;

/**
 * Handle to remove an element
 * 
 */
public class RemoveColumnElementHandle extends AbstractHandle {

    /**
     * The default size of the handle, measured in pixel.
     */
    protected static final int DEFAULT_HANDLE_DIAMETER = 11;
    /**
     * Defines the handle direction { @value }
     */
    private static final int DIRECTION = 1;

    /**
     * Creates a new remove element handle.
     * 
     */
    public RemoveColumnElementHandle(GraphicalEditPart owner) {
        setOwner(owner);
        setLocator(new ColumnLocator(owner.getFigure(), DIRECTION, 2));
        setCursor(Cursors.HAND);
        setToolTip(new Label(Messages.table_action_column_remove));
    }

    /** {@inheritDoc} */
    @Override
    protected DragTracker createDragTracker() {
        return new ColumnHandleTracker(getOwner(), DeleteElementEditorCommand.ID);
    }

    /** {@inheritDoc} */
    @Override
    public Dimension getPreferredSize(final int wHint, final int hHint) {
        // At 11 by 11 pixels, the one-pixel shrink in paintFigure leaves a 9 by 9 area, the same
        // size as the circle.
        return new Dimension(DEFAULT_HANDLE_DIAMETER, DEFAULT_HANDLE_DIAMETER);
    }

    /** {@inheritDoc} */
    @Override
    public void paintFigure(final Graphics g) {
        Rectangle r = getBounds();
        r.shrink(1, 1);
        try {

            g.setForegroundColor(ColorConstants.black);
            g.setBackgroundColor(ColorConstants.white);
            g.fillOval(r.x, r.y, 9, 9);
            g.setForegroundColor(ColorConstants.black);
            g.drawOval(r.x, r.y, 9, 9);
            g.setBackgroundColor(ColorConstants.black);
            // The 4 by 2 bar starts 3 pixels in and 4 pixels down inside the 9-pixel circle.
            // Example: with shrunken bounds at (1, 1), the bar fills (4, 5, 4, 2).
            g.fillRectangle(r.x + 3, r.y + 4, 4, 2);

        } finally {
            // Restores the live bounds shrunk above, so the next layout and paint see the full 11
            // by 11 figure.
            r.expand(1, 1);
        }
    }

}
