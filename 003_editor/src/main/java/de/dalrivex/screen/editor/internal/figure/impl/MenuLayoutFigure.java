package de.dalrivex.screen.editor.internal.figure.impl;

import de.dalrivex.screen.editor.figure.impl.CommonFigure;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.swt.graphics.Color;

/**
 * Empty representation of a menu layout element, without insets and with a preferred size of zero.
 */
public class MenuLayoutFigure extends CommonFigure {

	/**
	 * Constructor initializing the drawing.
	 */
	public MenuLayoutFigure() {
		update();
	}

	@Override
	protected Color getDefaultBackgroundColor() {
		return null;
	}

	/**
	 * This figure has no state to refresh.
	 */
	@Override
	public void update() {
	}

	@Override
	public Insets getInsets() {
		// No insets at all, whatever border is set.
		return new Insets(0, 0, 0, 0);
	}

	/**
	 * The hints are ignored. The preferred size is 0x0, so a layout gives it room only if it
	 * forces a size.
	 */
	@Override
	public Dimension getPreferredSize(int wHint, int hHint) {
		return new Dimension(0, 0);
	}
}
