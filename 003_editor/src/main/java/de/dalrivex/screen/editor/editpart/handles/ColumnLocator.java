/*
 * Places a handle figure next to a reference figure. The constructor turns compass bits into
 * fractional anchors on the reference bounds, and relocate centres the handle on that anchor, then
 * shifts it by the side setting. Coordinates are mapped through absolute space, so the handle may
 * belong to a different figure tree than the reference.
 */
package de.dalrivex.screen.editor.editpart.handles;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Locator;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.PrecisionRectangle;
import org.eclipse.draw2d.geometry.Rectangle;

public class ColumnLocator implements Locator {

	public static final int SIDE_LEFT = 0;
	public static final int SIDE_RIGHT = 1;
	public static final int SIDE_MIDDLE = 2;
	private double relativeX;
	private double relativeY;
	private IFigure reference;
	private int side;

	public ColumnLocator(IFigure reference, int location, int side) {
		
		setReferenceFigure(reference);
		this.side = side;

		// Only the north and south bits count here, and neither or both set give 0.5, the vertical
		// middle.
		switch (location & (PositionConstants.NORTH | PositionConstants.SOUTH)) {
		case PositionConstants.SOUTH:
			relativeY = 1.0;
			break;
		case PositionConstants.NORTH:
			relativeY = 0.0;
			break;
		default:
			relativeY = 0.5;
		}
		switch (location & (PositionConstants.WEST | PositionConstants.EAST)) {
		case PositionConstants.EAST:
			relativeX = 1.0;
			break;
		case PositionConstants.WEST:
			relativeX = 0.0;
			break;
		default:
			relativeX = 0.5;
		}
	}

	protected Rectangle getReferenceBox() {
		return getReferenceFigure().getBounds();
	}

	protected IFigure getReferenceFigure() {
		return reference;
	}

	public void relocate(IFigure target) {

		IFigure internalReference = getReferenceFigure();
		// The box is shrunk by one before translation and grown by one after, so its far edge maps
		// as a pixel position.
		Rectangle targetBounds = new PrecisionRectangle(getReferenceBox().getResized(-1, -1));
		internalReference.translateToAbsolute(targetBounds);
		target.translateToRelative(targetBounds);
		targetBounds.resize(1, 1);
		Dimension targetSize = target.getPreferredSize();
		if (side == SIDE_LEFT) {
			// With width 100, relativeX 1.0 and a handle 7 wide, x moves by 100 - 4 - 10 = 86,
			// which is 10 pixels left of centred on the right edge.
			targetBounds.x += targetBounds.width * relativeX - (targetSize.width + 1) / 2 - 10;
			// Every side lifts the handle 5 pixels above its anchor.
			targetBounds.y += targetBounds.height * relativeY - (targetSize.height + 1) / 2 - 5;
		} else if (side == SIDE_RIGHT) {
			targetBounds.x += targetBounds.width * relativeX - (targetSize.width + 1) / 2 + 10;
			targetBounds.y += targetBounds.height * relativeY - (targetSize.height + 1) / 2 - 5;
		} else {
			targetBounds.x += targetBounds.width * relativeX - (targetSize.width + 1) / 2;
			targetBounds.y += targetBounds.height * relativeY - (targetSize.height + 1) / 2 - 5;
		}
		// The final size is the handle's preferred size, not the reference box.
		targetBounds.setSize(targetSize);
		target.setBounds(targetBounds);
	}

	public void setReferenceFigure(IFigure reference) {
		this.reference = reference;
	}

}
