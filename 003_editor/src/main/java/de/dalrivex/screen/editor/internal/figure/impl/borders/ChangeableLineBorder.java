package de.dalrivex.screen.editor.internal.figure.impl.borders;

import org.eclipse.draw2d.LineBorder;
import org.eclipse.swt.graphics.Color;

/**
 * Solid line border of the containers (grids, cells, notebooks, panes) whose width and color
 * follow the container presentation preferences: they may be changed at any time with
 * {@link #setWidth(int)} and {@link #setColor(Color)}, unlike the fixed scope borders.
 */
public class ChangeableLineBorder extends LineBorder {

	/**
	 * The width and the color can be changed later through the setters inherited from LineBorder.
	 */
	public ChangeableLineBorder(Color color, int width) {
		super(color, width);
	}

}
