/*
 * Checks how FixedGridLayout sizes and places draw2d child figures in a two-column grid with zero
 * margins and spacing, so every expected number comes straight from the children's preferred sizes
 * and their FixedGridData.
 */
package de.dalrivex.screen.editor.internal.figure;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.junit.jupiter.api.Test;

class FixedGridLayoutTest {

	/**
	 * Children fill each row from left to right in the order they are added; with two columns, the
	 * third child starts the second row.
	 */
	private static IFigure child(IFigure parent, int width, int height, Object constraint) {
		Figure child = new Figure();
		child.setPreferredSize(width, height);
		parent.add(child, constraint);
		return child;
	}

	/**
	 * The layout's public fields are set directly; with no spacing or margins, row and column
	 * sizes add up exactly.
	 */
	private static Figure grid(FixedGridLayout layout) {
		layout.numColumns = 2;
		layout.horizontalSpacing = layout.verticalSpacing = 0;
		layout.marginLeft = layout.marginTop = layout.marginRight = layout.marginBottom = 0;
		Figure grid = new Figure();
		grid.setLayoutManager(layout);
		return grid;
	}

	@Test
	void placesCellsInRowsWithSpansAndGivesExtraSpaceToGrabbingColumns() {
		Figure grid = grid(new FixedGridLayout());
		IFigure label = child(grid, 40, 10, null);
		FixedGridData grab = new FixedGridData();
		grab.grabExcessHorizontalSpace = true;
		grab.horizontalAlignment = FixedGridData.FILL;
		IFigure field = child(grid, 20, 10, grab);
		FixedGridData span = new FixedGridData();
		span.horizontalSpan = 2;
		span.verticalIndent = 3;
		// Preferred height 33 is the first row's 10 plus the spanning child's 20 and its vertical
		// indent of 3.
		IFigure wide = child(grid, 100, 20, span);

		// the spanning child widens the grabbing column: 40 + 60
		assertEquals(new Dimension(100, 33), grid.getPreferredSize());

		// At width 150 the grabbing, filling column gets 150 - 40 = 110. The spanning child does
		// not fill, so it keeps its width of 100 and starts at y = 10 + 3 = 13.
		grid.setBounds(new Rectangle(0, 0, 150, 50));
		grid.validate();
		assertEquals(new Rectangle(0, 0, 40, 10), label.getBounds());
		assertEquals(new Rectangle(40, 0, 110, 10), field.getBounds());
		assertEquals(new Rectangle(0, 13, 100, 20), wide.getBounds());
	}

	@Test
	void equalWidthColumnsTakeTheWidestColumn() {
		FixedGridLayout layout = new FixedGridLayout();
		// Both columns take the widest child's 40, so the preferred width is 80. The right child
		// starts at x = 40 and keeps its own width of 10, since its data does not fill.
		layout.makeColumnsEqualWidth = true;
		Figure grid = grid(layout);
		child(grid, 40, 10, null);
		IFigure right = child(grid, 10, 10, new FixedGridData());

		assertEquals(new Dimension(80, 10), grid.getPreferredSize());
		grid.setBounds(new Rectangle(0, 0, 80, 10));
		grid.validate();
		assertEquals(new Rectangle(40, 0, 10, 10), right.getBounds());
	}
}
