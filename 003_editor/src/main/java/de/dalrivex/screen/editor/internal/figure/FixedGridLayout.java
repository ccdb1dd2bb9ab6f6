package de.dalrivex.screen.editor.internal.figure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.draw2d.AbstractLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Lays the children of a figure out in a grid of {@link #numColumns} columns, row by row, in the
 * way of the SWT and Draw2d <code>GridLayout</code>. Each child is placed by its
 * {@link FixedGridData}: it may span several columns and rows, is aligned in its cell and may let
 * its column and row take the excess space. Unlike the Draw2d layout, no size is cached in the
 * layout data, so one data object may be shared by several children and a changed preferred size
 * of a child is taken at the next layout.
 */
public class FixedGridLayout extends AbstractLayout {

	/** The number of columns of the grid. */
	public int numColumns = 1;
	/** Whether all columns get the same width. */
	public boolean makeColumnsEqualWidth;
	public int horizontalSpacing = 5;
	public int verticalSpacing = 5;
	public int marginLeft = 5;
	public int marginTop = 5;
	public int marginRight = 5;
	public int marginBottom = 5;

	/** The layout data of the children. */
	protected Map<IFigure, Object> constraints = new HashMap<IFigure, Object>();

	@Override
	public Object getConstraint(IFigure child) {
		return constraints.get(child);
	}

	@Override
	public void setConstraint(IFigure child, Object constraint) {
		super.setConstraint(child, constraint);
		// A null constraint removes the entry, so the child falls back to default data.
		if (constraint == null) {
			constraints.remove(child);
		} else {
			constraints.put(child, constraint);
		}
	}

	@Override
	public void remove(IFigure child) {
		super.remove(child);
		// Drops the entry, so removed figures are not kept in the map.
		constraints.remove(child);
	}

	/**
	 * @param child
	 *            a child of the laid out figure
	 * @return the layout data of the child; default data if it has none
	 */
	protected FixedGridData getGridData(IFigure child) {
		Object constraint = getConstraint(child);
		if (constraint instanceof FixedGridData) {
			return (FixedGridData) constraint;
		}
		// A new default object each time. It is not stored as the child's constraint.
		return new FixedGridData();
	}

	@Override
	protected Dimension calculatePreferredSize(IFigure container, int wHint, int hHint) {
		Insets insets = container.getInsets();
		// The grid size without an area, plus the insets of the container. wHint and hHint are not
		// used.
		return layout(container, null).expand(insets.getWidth(), insets.getHeight());
	}

	@Override
	public void layout(IFigure container) {
		layout(container, container.getClientArea());
	}

	/**
	 * Calculates the grid and, if an area is given, sets the bounds of the children in it.
	 *
	 * @return the preferred size of the grid without the insets of the container
	 */
	private Dimension layout(IFigure container, Rectangle area) {
		// A numColumns below 1 is treated as one column.
		int columns = Math.max(1, numColumns);
		List<IFigure> children = new ArrayList<IFigure>();
		for (Object child : container.getChildren()) {
			// Invisible children get no cell. Their bounds are left unchanged.
			if (((IFigure) child).isVisible()) {
				children.add((IFigure) child);
			}
		}
		int count = children.size();
		FixedGridData[] data = new FixedGridData[count];
		Dimension[] sizes = new Dimension[count];
		// column, row, column span, row span of each child
		int[][] cells = new int[count][];
		// One boolean row per grid row, grown as needed. It marks cells already taken by earlier
		// children, including their row spans.
		List<boolean[]> occupied = new ArrayList<boolean[]>();
		int row = 0;
		int column = 0;
		for (int i = 0; i < count; i++) {
			IFigure child = children.get(i);
			data[i] = getGridData(child);
			// Clamped to the column count. A wider span could never fit, and the search below
			// would never end.
			int hSpan = Math.max(1, Math.min(data[i].horizontalSpan, columns));
			int vSpan = Math.max(1, data[i].verticalSpan);
			// Scans to the right and wraps to the next row until the whole span block is free.
			// This always ends, because rows past the occupied list are free.
			while (true) {
				if (column + hSpan > columns) {
					row++;
					column = 0;
				}
				if (isFree(occupied, column, row, hSpan, vSpan, columns)) {
					break;
				}
				column++;
			}
			for (int r = row; r < row + vSpan; r++) {
				// Rows reached only by a vertical span are added too, so they count in the row
				// total.
				while (occupied.size() <= r) {
					occupied.add(new boolean[columns]);
				}
				for (int c = column; c < column + hSpan; c++) {
					occupied.get(r)[c] = true;
				}
			}
			cells[i] = new int[] { column, row, hSpan, vSpan };
			// Placement never moves back: cells skipped by a wrap stay empty.
			column += hSpan;

			// Copied, so the changes below never alter the Dimension the child returned.
			Dimension size = child.getPreferredSize(data[i].widthHint, data[i].heightHint).getCopy();
			// A hint replaces the preferred size, even when the child returns a different size for
			// it.
			if (data[i].widthHint != -1) {
				size.width = data[i].widthHint;
			}
			if (data[i].heightHint != -1) {
				size.height = data[i].heightHint;
			}
			sizes[i] = size;
		}
		// Zero when there are no visible children.
		int rows = occupied.size();

		int[] widths = new int[columns];
		int[] heights = new int[rows];
		boolean[] expandColumn = new boolean[columns];
		// Two passes: children in one column or row first, then those that span several. A
		// spanning child then adds only what the sized columns still lack.
		boolean[] expandRow = new boolean[rows];
		// children in one column or row first, then those that span several
		for (int pass = 0; pass < 2; pass++) {
			for (int i = 0; i < count; i++) {
				int[] cell = cells[i];
				// Pass 0 handles span 1, pass 1 handles larger spans. Width and height are decided
				// separately.
				if ((cell[2] == 1) == (pass == 0)) {
					fit(widths, expandColumn, cell[0], cell[2], sizes[i].width + data[i].horizontalIndent,
							data[i].grabExcessHorizontalSpace, horizontalSpacing);
				}
				if ((cell[3] == 1) == (pass == 0)) {
					fit(heights, expandRow, cell[1], cell[3], sizes[i].height + data[i].verticalIndent,
							data[i].grabExcessVerticalSpace, verticalSpacing);
				}
			}
		}
		// All columns get the widest width and all take excess space, so extra space is shared
		// equally.
		if (makeColumnsEqualWidth) {
			int max = 0;
			for (int width : widths) {
				max = Math.max(max, width);
			}
			for (int c = 0; c < columns; c++) {
				widths[c] = max;
				expandColumn[c] = true;
			}
		}
		// Example: 2 columns of 30 and 40, spacing 5, margins 5 give 5 + 5 + 70 + 5 = 85.
		int width = marginLeft + marginRight + sum(widths, 0, columns) + (columns - 1) * horizontalSpacing;
		// max(0, ...) covers an empty grid with no rows, which gives only the margins.
		int height = marginTop + marginBottom + sum(heights, 0, rows) + Math.max(0, rows - 1) * verticalSpacing;
		// Without an area, only the size is computed and no bounds are set.
		if (area == null) {
			return new Dimension(width, height);
		}

		// Only a positive surplus is handed out. A smaller area does not shrink the columns, so
		// children may extend past it.
		spread(widths, expandColumn, area.width - width);
		spread(heights, expandRow, area.height - height);
		int[] xs = offsets(widths, area.x + marginLeft, horizontalSpacing);
		int[] ys = offsets(heights, area.y + marginTop, verticalSpacing);
		for (int i = 0; i < count; i++) {
			int[] cell = cells[i];
			// A cell runs from the start of its first column to the end of its last, including the
			// spacing between them.
			int cellWidth = xs[cell[0] + cell[2] - 1] + widths[cell[0] + cell[2] - 1] - xs[cell[0]];
			int cellHeight = ys[cell[1] + cell[3] - 1] + heights[cell[1] + cell[3] - 1] - ys[cell[1]];
			// The indent moves the start and reduces the space by the same amount.
			int[] x = align(data[i].horizontalAlignment, xs[cell[0]] + data[i].horizontalIndent,
					cellWidth - data[i].horizontalIndent, sizes[i].width);
			int[] y = align(data[i].verticalAlignment, ys[cell[1]] + data[i].verticalIndent,
					cellHeight - data[i].verticalIndent, sizes[i].height);
			children.get(i).setBounds(new Rectangle(x[0], y[0], x[1], y[1]));
		}
		return new Dimension(width, height);
	}

	private static boolean isFree(List<boolean[]> occupied, int column, int row, int hSpan, int vSpan, int columns) {
		// A span that runs past the last column never fits at this position.
		if (column + hSpan > columns) {
			return false;
		}
		// Rows past the occupied list are not yet taken and count as free.
		for (int r = row; r < row + vSpan && r < occupied.size(); r++) {
			for (int c = column; c < column + hSpan; c++) {
				if (occupied.get(r)[c]) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Widens the columns (or rows) from <code>start</code> to <code>start + span</code> so that they
	 * take <code>size</code>; the missing space goes to those of them that take excess space, or
	 * to all of them.
	 */
	private static void fit(int[] sizes, boolean[] expand, int start, int span, int size, boolean grab, int spacing) {
		boolean expanding = false;
		for (int i = start; i < start + span; i++) {
			// Checks the state before this child marks anything, so "expanding" ignores its own
			// grab.
			expanding |= expand[i];
		}
		if (grab && !expanding) {
			// Only the last column of the span is marked, and only if none of the span expands
			// yet.
			expand[start + span - 1] = true;
		}
		// Example: span 2 of 30 and 40 with spacing 5 and size 100 gives 100 - 70 - 5 = 25
		// missing.
		int missing = size - sum(sizes, start, span) - (span - 1) * spacing;
		if (missing <= 0) {
			return;
		}
		boolean[] receivers = new boolean[sizes.length];
		for (int i = start; i < start + span; i++) {
			// If none of the span expands, all its columns share the missing space. Otherwise only
			// the expanding ones do. The example above gives 42 and 53.
			receivers[i] = expand[i] || !expanding;
		}
		share(sizes, receivers, missing);
	}

	/** Gives the extra space to the columns (or rows) that take excess space. */
	private static void spread(int[] sizes, boolean[] expand, int extra) {
		if (extra > 0) {
			// If no column expands, share does nothing and the surplus stays unused.
			share(sizes, expand, extra);
		}
	}

	private static void share(int[] sizes, boolean[] receivers, int amount) {
		int count = 0;
		int last = -1;
		for (int i = 0; i < sizes.length; i++) {
			if (receivers[i]) {
				count++;
				last = i;
			}
		}
		if (count == 0) {
			return;
		}
		for (int i = 0; i < sizes.length; i++) {
			if (receivers[i]) {
				// Integer division. Example: 10 over 3 receivers gives 3 each.
				sizes[i] += amount / count;
			}
		}
		// The remainder goes to the last receiver, so the full amount is handed out. Example: 3,
		// 3, 4.
		sizes[last] += amount % count;
	}

	private static int sum(int[] sizes, int start, int length) {
		int sum = 0;
		for (int i = start; i < start + length; i++) {
			sum += sizes[i];
		}
		return sum;
	}

	private static int[] offsets(int[] sizes, int start, int spacing) {
		int[] offsets = new int[sizes.length];
		int offset = start;
		for (int i = 0; i < sizes.length; i++) {
			offsets[i] = offset;
			// The spacing is added after every entry. Callers use only the offsets, never the
			// final value.
			offset += sizes[i] + spacing;
		}
		return offsets;
	}

	/**
	 * @return position and length of a child with the given alignment and preferred length in the
	 *         space from <code>start</code> of length <code>available</code>
	 */
	private static int[] align(int alignment, int start, int available, int preferred) {
		// A negative space, from an indent wider than the cell, is treated as 0.
		int space = Math.max(0, available);
		if (alignment == FixedGridData.FILL) {
			// FILL takes the whole space, whatever the preferred length.
			return new int[] { start, space };
		}
		// Other alignments never exceed the space available.
		int length = Math.min(preferred, space);
		if (alignment == FixedGridData.CENTER) {
			// Example: space 100 and length 30 give start + 35.
			return new int[] { start + (space - length) / 2, length };
		}
		if (alignment == FixedGridData.END) {
			return new int[] { start + space - length, length };
		}
		// BEGINNING and any unknown value align at the start.
		return new int[] { start, length };
	}
}
