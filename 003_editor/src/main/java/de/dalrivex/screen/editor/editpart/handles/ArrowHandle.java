package de.dalrivex.screen.editor.editpart.handles;

import de.dalrivex.screen.editor.internal.handles.TriangleHandle;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Handle drawn as an arrow that points in a direction, e.g. to the side an element is moved to.
 */
public abstract class ArrowHandle extends TriangleHandle {

	/**
	 * Draws an arrow in the given bounds (head on the half towards the direction, shaft on the
	 * other half), filled with the background color and outlined with the foreground color of the
	 * graphics.
	 *
	 * @param direction
	 *            {@link PositionConstants#NORTH}, {@link PositionConstants#SOUTH},
	 *            {@link PositionConstants#WEST} or {@link PositionConstants#EAST}
	 * @param g
	 *            the graphics
	 * @param r
	 *            the bounds of the arrow
	 */
	protected void drawArrow(int direction, Graphics g, Rectangle r) {
		// Example: length 16 and breadth 12 give head 8, half 6 and shaft 2.
		int length = length(direction, r);
		int half = breadth(direction, r) / 2;
		int head = length / 2;
		// The shaft is at least 1 wide on each side, so it stays visible on small handles.
		int shaft = Math.max(1, half / 3);
		PointList points = new PointList(7);
		// The tip comes first, then the head and shaft points in order around the outline: 7
		// points.
		addPoint(points, r, direction, 0, 0);
		addPoint(points, r, direction, head, -half);
		addPoint(points, r, direction, head, -shaft);
		addPoint(points, r, direction, length, -shaft);
		addPoint(points, r, direction, length, shaft);
		addPoint(points, r, direction, head, shaft);
		addPoint(points, r, direction, head, half);
		// Filled first, then outlined, so the outline is drawn on top.
		g.fillPolygon(points);
		g.drawPolygon(points);
	}
}
