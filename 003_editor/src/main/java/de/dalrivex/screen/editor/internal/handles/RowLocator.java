package de.dalrivex.screen.editor.internal.handles;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Locator;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.PrecisionRectangle;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Locates a GridLayout Pane where needed.
 * 
 */
// TODO use constants from 'org.eclipse.draw2d.Locator*'?
public class RowLocator implements Locator {

	private double relativeX;
	private double relativeY;
	public static int SIDE_UP = 0;
	public static int SIDE_DOWN = 1;
	public static final int SIDE_MIDDLE = 2;
	private IFigure reference;

	private int side;

	public RowLocator(IFigure reference, int location, int side) {
		setReferenceFigure(reference);
		this.side = side;
		// vertical part of the location: 1 = north, 4 = south
		switch (location & 5) {
		case 1:
			relativeY = 0;
			break;
		case 4:
			relativeY = 1;
			break;
		// Neither or both of the north and south bits give the vertical centre.
		default:
			relativeY = 0.5;
		}
		// horizontal part of the location: 8 = west, 16 = east
		switch (location & 0x18) {
		case 8:
			relativeX = 0;
			break;
		case 16:
			relativeX = 1;
			break;
		default:
			relativeX = 0.5;
		}
	}

	/**
	 * Returns the reference's bounds.
	 * 
	 * @return Rectangle that bounds the reference figure
	 */
	protected Rectangle getReferenceBox() {
		return getReferenceFigure().getBounds();
	}

	/**
	 * Returns the reference figure.
	 * 
	 * @return IFigure the figure's reference
	 */
	protected IFigure getReferenceFigure() {
		return reference;
	}

	/**
	 * Moves the given target to wherever it should go based on the reference and relativity.
	 * 
	 * @param target
	 *            The figure being relocated
	 */
	public void relocate(IFigure target) {
		IFigure internalReference = getReferenceFigure();
		// The box is shrunk by one pixel before translation and grown back after it, so the size
		// maps the last pixel inside the reference rather than the edge past it. It is carried
		// through absolute coordinates so the target may sit in a different layer.
		Rectangle targetBounds = new PrecisionRectangle(getReferenceBox().getResized(-1, -1));
		internalReference.translateToAbsolute(targetBounds);
		target.translateToRelative(targetBounds);
		targetBounds.resize(1, 1);
		Dimension targetSize = target.getPreferredSize();
		// Any other side value, including SIDE_MIDDLE, takes the last branch with no vertical
		// offset.
		if (side == SIDE_UP) {
			// The target is centred on the anchor, with its half size rounded up. With width 100,
			// relativeX 0.5 and a target 7 wide, x moves by 50 - 4 - 5 = 41.
			targetBounds.x += targetBounds.width * relativeX - (targetSize.width + 1) / 2 - 5;
			targetBounds.y += targetBounds.height * relativeY - (targetSize.height + 1) / 2 - 10;
		} else if (side == SIDE_DOWN) {
			targetBounds.x += targetBounds.width * relativeX - (targetSize.width + 1) / 2 - 5;
			targetBounds.y += targetBounds.height * relativeY - (targetSize.height + 1) / 2 + 8;
		} else {
			targetBounds.x += targetBounds.width * relativeX - (targetSize.width + 1) / 2 - 5;
			targetBounds.y += targetBounds.height * relativeY - (targetSize.height + 1) / 2;
		}
		// The size is set only after positioning, because the anchor above is computed from the
		// reference's size.
		targetBounds.setSize(targetSize);
		target.setBounds(targetBounds);
	}

	/**
	 * Sets the reference figure to be used when determining the new location of the viewer's target.
	 * 
	 * @param reference
	 *            The reference
	 */
	public void setReferenceFigure(IFigure reference) {
		this.reference = reference;
	}

}
