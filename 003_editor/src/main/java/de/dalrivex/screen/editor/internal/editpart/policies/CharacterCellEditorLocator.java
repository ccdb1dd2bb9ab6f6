package de.dalrivex.screen.editor.internal.editpart.policies;

import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;

/**
 * Places the cell editor of a direct edit over the label of the figure, at
 * least as wide as the text typed.
 */
public class CharacterCellEditorLocator implements CellEditorLocator {

	private static final int MIN_WIDTH = 40;

	private final Label label;

	public CharacterCellEditorLocator(Label label) {
		this.label = label;
	}

	@Override
	public void relocate(CellEditor celleditor) {
		Control control = celleditor.getControl();
		Rectangle bounds = label.getTextBounds().getCopy();
		// Empty text has empty text bounds. The whole label is then used instead.
		if (bounds.isEmpty()) {
			bounds = label.getBounds().getCopy();
		}
		// Converts to the coordinates of the viewer control, so zoom and scrolling are applied.
		label.translateToAbsolute(bounds);
		Point preferred = control.computeSize(-1, -1);
		// Example: text 12 wide, control prefers 30, so the width is 40.
		int width = Math.max(Math.max(bounds.width, preferred.x), MIN_WIDTH);
		// Never lower than the control needs, so typed text is not cut off.
		int height = Math.max(bounds.height, preferred.y);
		control.setBounds(bounds.x, bounds.y, width, height);
	}
}
