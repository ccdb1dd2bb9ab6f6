/*
 * Provides an arrow handle that, when clicked, passes the owner part and
 * MoveElementLeftEditorCommand.ID to a ColumnHandleTracker. The constructor sets the owner, a
 * ColumnLocator with third argument 0, a hand cursor and a tooltip. paintFigure draws a west arrow
 * through the inherited drawArrow, and getPreferredSize reports 20 by 22 pixels.
 */
package de.dalrivex.screen.editor.internal.handles;

import de.dalrivex.screen.editor.commands.table.MoveElementLeftEditorCommand;
import de.dalrivex.screen.editor.editpart.handles.ArrowHandle;
import de.dalrivex.screen.editor.editpart.handles.ColumnHandleTracker;
import de.dalrivex.screen.editor.editpart.handles.ColumnLocator;
import de.dalrivex.screen.editor.internal.i18n.Messages;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Cursors;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.DragTracker;
import org.eclipse.gef.GraphicalEditPart;

/**
 * Handle to move the element into the left column
 * 
 */
public class ColumnMoveLeftHandle extends ArrowHandle {

    /**
     * The default size of the handle, measured in pixel.
     */
    protected static final int DEFAULT_HANDLE_DIAMETER = 20;
    /**
     * Defines the handle direction { @value }
     */
    private static final int DIRECTION = 1;

    /**
     * Creates a new handle.
     * 
     */
    public ColumnMoveLeftHandle(final GraphicalEditPart owner) {
        setOwner(owner);
        setLocator(new ColumnLocator(owner.getFigure(), DIRECTION, 0));
        setCursor(Cursors.HAND);
        setToolTip(new Label(Messages.table_action_column_move_left));
    }

    /** {@inheritDoc} */
    @Override
    public void paintFigure(final Graphics g) {
        Rectangle r = getBounds();
        // The shrink acts on the figure's own bounds, so the finally block restores them after
        // drawing.
        r.shrink(1, 1);
        try {
            g.setForegroundColor(ColorConstants.black);
            g.setBackgroundColor(ColorConstants.white);
            // The three-pixel shift to the left puts the arrow partly outside the shrunken bounds.
            // Example: bounds (0, 0, 20, 22) shrink to (1, 1, 18, 20), and the arrow box is (-2,
            // 1, 20, 20), ending at x = 18.
            Rectangle tr = new Rectangle(r.x - 3, r.y, DEFAULT_HANDLE_DIAMETER, DEFAULT_HANDLE_DIAMETER);
            drawArrow(PositionConstants.WEST, g, tr);
        } finally {
            r.expand(1, 1);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected DragTracker createDragTracker() {
        return new ColumnHandleTracker(getOwner(), MoveElementLeftEditorCommand.ID);
    }

    /** {@inheritDoc} */
    @Override
    public Dimension getPreferredSize(final int wHint, final int hHint) {
        return new Dimension(DEFAULT_HANDLE_DIAMETER, DEFAULT_HANDLE_DIAMETER + 2);
    }

}
