/*
 * Provides a circular remove-row handle for a grid cell, placed by a RowLocator with third
 * argument 2. On click, its RowHandleTracker sends a SelectionRequest of type
 * RemoveRowEditorCommand.COMMAND_ID to the owner part at the click point. CellHandleKit adds it
 * only for grids with more than one row when RemoveRow is active.
 */
package de.dalrivex.screen.editor.internal.handles;

import de.dalrivex.screen.editor.commands.grid.RemoveRowEditorCommand;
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
 * Handle to remove the row from the current cell editpart
 * 
 */
public class RemoveRowHandle extends AbstractHandle {

    /**
     * The default size of the handle, measured in pixel.
     */
    protected static final int DEFAULT_HANDLE_DIAMETER = 11;
    /**
     * Defines the handle direction { @value }
     */
    private static final int DIRECTION = 8;

    /**
     * Creates a new RemoveRowHandle.
     * 
     */
    public RemoveRowHandle(final GraphicalEditPart owner) {
        setOwner(owner);
        setLocator(new RowLocator(owner.getFigure(), DIRECTION, 2));
        setCursor(Cursors.HAND);
        setToolTip(new Label(Messages.command_remove_row_tooltip));
    }

    /** {@inheritDoc} */
    @Override
    protected DragTracker createDragTracker() {
        // The owner part must handle a request of this type in performRequest; RowHandleTracker
        // also reports the same id as its command name.
        return new RowHandleTracker(getOwner(), RemoveRowEditorCommand.COMMAND_ID);
    }

    /** {@inheritDoc} */
    @Override
    public Dimension getPreferredSize(final int wHint, final int hHint) {
        return new Dimension(DEFAULT_HANDLE_DIAMETER, DEFAULT_HANDLE_DIAMETER);
    }

    /** {@inheritDoc} */
    @Override
    public void paintFigure(final Graphics g) {
        Rectangle r = getBounds();
        // The in-place shrink on the live bounds is undone in the finally block, so repeated
        // paints keep the 11 by 11 size.
        r.shrink(1, 1);
        try {

            g.setForegroundColor(ColorConstants.black);
            g.setBackgroundColor(ColorConstants.white);
            g.fillOval(r.x, r.y, 9, 9);
            g.setForegroundColor(ColorConstants.black);
            g.drawOval(r.x, r.y, 9, 9);
            g.setBackgroundColor(ColorConstants.black);
            g.fillRectangle(r.x + 3, r.y + 4, 4, 2);

        } finally {
            r.expand(1, 1);
        }
    }

}
