/*
 * Paints a label whose icon is stretched sideways behind the text, then draws the text again on
 * top so it stays readable over the image. A disabled label gets an engraved look from a light
 * copy of the text offset by one pixel.
 */
package de.dalrivex.screen.editor.internal.figure.impl;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Image;

/**
 * {@link Label} that stretches its icon behind the text.
 *
 */
public class BackgroundLabel extends Label {
	public BackgroundLabel(String text, Image background) {
		super(text, background);
		// Icon and text are both centered in the bounds that paintFigure draws over.
		setIconAlignment(PositionConstants.CENTER);
		setTextAlignment(PositionConstants.CENTER);
	}
	
	@Override
	protected void paintFigure(Graphics graphics) {
		super.paintFigure(graphics);
		Rectangle internalBounds = getBounds();
		// Icon bounds and text location are relative to the figure, so drawing is shifted to its
		// origin here and shifted back at the end.
		graphics.translate(internalBounds.x, internalBounds.y);
		Image background = getIcon();
		org.eclipse.swt.graphics.Rectangle iBounds = background.getBounds();
		Rectangle tBounds = getTextBounds();

		// The whole image is the source. Its target starts right of the icon's own width and is w1
		// + w2 wide: a 16-pixel icon with 60-pixel text fills 76 pixels starting at x = 16.
		int x1 = iBounds.x;
		int y1 = iBounds.y;
		int w1 = iBounds.width;
		int h1 = iBounds.height;
		int w2 = tBounds.width;
		// stretch the icon to the right over the width of the text
		graphics.drawImage(background, x1, y1, w1, h1, x1 + w1, y1, w2 + w1, h1);

		// The label needs an icon, since its bounds are read above.
		if (!isEnabled()) {
			graphics.translate(1, 1);
			graphics.setForegroundColor(ColorConstants.buttonLightest);
			graphics.drawText(getSubStringText(), getTextLocation());
			graphics.translate(-1, -1);
			graphics.setForegroundColor(ColorConstants.buttonDarker);
		}

		graphics.drawText(getSubStringText(), getTextLocation());
		graphics.translate(-internalBounds.x, -internalBounds.y);
	}

	@Override
	public Dimension getPreferredSize(int wHint, int hHint) {
		Dimension pref = super.getPreferredSize(wHint, hHint);
		return pref;
	}
}
