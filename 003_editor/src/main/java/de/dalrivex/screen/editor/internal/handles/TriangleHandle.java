package de.dalrivex.screen.editor.internal.handles;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.handles.AbstractHandle;

/**
 * Handle drawn as a triangle that points in a direction, e.g. to the side where a column or row
 * is added.
 */
public abstract class TriangleHandle extends AbstractHandle {

	/**
	 * Draws a triangle in the given bounds, filled with the background color and outlined with the
	 * foreground color of the graphics.
	 *
	 * @param direction
	 *            {@link PositionConstants#NORTH}, {@link PositionConstants#SOUTH},
	 *            {@link PositionConstants#WEST} or {@link PositionConstants#EAST}
	 * @param g
	 *            the graphics
	 * @param r
	 *            the bounds of the triangle
	 */
	protected void drawTriangle(int direction, Graphics g, Rectangle r) {
		// For EAST and bounds (10, 20, 9, 7): length 8, half 3, centerY 23. The tip is at (18, 23)
		// and the base at (10, 20) and (10, 26), so the triangle stays inside the bounds.
		int length = length(direction, r);
		int half = breadth(direction, r) / 2;
		PointList points = new PointList(3);
		// The point at distance 0 is the tip on the side pointed to; the other two form the base
		// across the middle line.
		addPoint(points, r, direction, 0, 0);
		addPoint(points, r, direction, length, -half);
		addPoint(points, r, direction, length, half);
		// The outline is drawn after the fill so it stays on top.
		g.fillPolygon(points);
		g.drawPolygon(points);
	}

	/**
	 * @return the length of the bounds in the direction
	 */
	protected static int length(int direction, Rectangle r) {
		// Minus 1 because the last pixel inside the bounds is x + width - 1.
		return isHorizontal(direction) ? r.width - 1 : r.height - 1;
	}

	/**
	 * @return the length of the bounds across the direction
	 */
	protected static int breadth(int direction, Rectangle r) {
		return isHorizontal(direction) ? r.height - 1 : r.width - 1;
	}

	private static boolean isHorizontal(int direction) {
		return direction == PositionConstants.WEST || direction == PositionConstants.EAST;
	}

	/**
	 * Adds a point of a shape that points in the given direction.
	 *
	 * @param along
	 *            the distance of the point from the side of the bounds the shape points to
	 * @param across
	 *            the distance of the point from the middle line of the bounds
	 */
	protected static void addPoint(PointList points, Rectangle r, int direction, int along, int across) {
		int centerX = r.x + r.width / 2;
		int centerY = r.y + r.height / 2;
		switch (direction) {
			case PositionConstants.WEST:
				points.addPoint(r.x + along, centerY + across);
				break;
			case PositionConstants.EAST:
				points.addPoint(r.right() - 1 - along, centerY + across);
				break;
			case PositionConstants.NORTH:
				points.addPoint(centerX + across, r.y + along);
				break;
			// Any direction other than WEST, EAST or NORTH draws pointing south.
			default:
				points.addPoint(centerX + across, r.bottom() - 1 - along);
				break;
		}
	}
}
