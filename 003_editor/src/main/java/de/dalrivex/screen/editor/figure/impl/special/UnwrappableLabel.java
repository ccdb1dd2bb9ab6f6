/*
 * A draw2d label that never truncates: it paints its whole text and reports the same size as
 * minimum, preferred and maximum, so a layout can neither shrink nor stretch it.
 */
package de.dalrivex.screen.editor.figure.impl.special;

import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Dimension;

public class UnwrappableLabel extends Label {

	public UnwrappableLabel() {
		super();
	}
	
	@Override
	public String getSubStringText() {
		return super.getText();
	}
	
	@Override
	public Dimension getPreferredSize(int wHint, int hHint) {
		Dimension d = calculateLabelSize(getTextSize());
		// The width and height hints are ignored and five pixels are added to the height of the
		// full-text label size, so a text measuring 40x15 gives 40x20.
		d.height = d.height + 5;
		return d;
	}
	
	@Override
	public Dimension getMaximumSize() {
		return getPreferredSize(0, 0);
	}
	
	@Override
	public Dimension getMinimumSize(int wHint, int hHint) {
		return getPreferredSize(wHint, hHint);
	}

	public boolean isTextTruncated() {
		return false;
	}

}
