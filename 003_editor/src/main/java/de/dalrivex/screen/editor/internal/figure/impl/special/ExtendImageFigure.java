package de.dalrivex.screen.editor.internal.figure.impl.special;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.ImageFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Image;

/**
 * Image figure that repeats its image in one {@link Direction} over its whole length, e.g. the
 * handle between the panes of a split layout, which a layout stretches across the panes. An
 * invisible figure takes no space.
 */
public class ExtendImageFigure extends ImageFigure {

	private Direction direction;

	public ExtendImageFigure(Direction direction, Image image) {
		super(image);
		this.direction = direction;
	}

	@Override
	public Dimension getPreferredSize(int wHint, int hHint) {
		// An invisible handle reports a size of zero, so a layout leaves no gap for it.
		if (!isVisible()) {
			return new Dimension();
		}
		return super.getPreferredSize(wHint, hHint);
	}

	@Override
	protected void paintFigure(Graphics graphics) {
		Image image = getImage();
		if (image == null) {
			return;
		}
		Rectangle area = getClientArea();
		org.eclipse.swt.graphics.Rectangle size = image.getBounds();
		if (direction == Direction.HORIZONTAL) {
			// Centres the tiles across the strip: with an area height of 10 and an image height of
			// 4, y = area.y + 3.
			int y = area.y + (area.height - size.height) / 2;
			// The last copy starts before the right edge and may reach past it.
			for (int x = area.x; x < area.right(); x += size.width) {
				graphics.drawImage(image, x, y);
			}
		} else {
			int x = area.x + (area.width - size.width) / 2;
			for (int y = area.y; y < area.bottom(); y += size.height) {
				graphics.drawImage(image, x, y);
			}
		}
	}
}
