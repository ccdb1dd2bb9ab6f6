package de.dalrivex.screen.editor.internal.figure;

/**
 * Layout data of a child figure in a {@link FixedGridLayout}: the alignment of the child in its
 * cell, whether its column and row take the excess space, its span, indents and size hints. The
 * values and style bits are those of the SWT and Draw2d <code>GridData</code>; in addition a
 * vertical indent is supported.
 */
public class FixedGridData {

	/** Alignment at the left or top of the cell. */
	public static final int BEGINNING = 1;
	/** Alignment in the middle of the cell. */
	public static final int CENTER = 2;
	/** Alignment at the right or bottom of the cell. */
	public static final int END = 3;
	/** The child takes the whole width or height of the cell. */
	public static final int FILL = 4;

	/**
	 * Bit masks of the style constructor, equal to the SWT GridData style bits. They are separate
	 * from the alignment values BEGINNING through FILL.
	 */
	private static final int VERTICAL_ALIGN_BEGINNING = 1 << 1;
	private static final int VERTICAL_ALIGN_CENTER = 1 << 2;
	private static final int VERTICAL_ALIGN_END = 1 << 3;
	private static final int VERTICAL_ALIGN_FILL = 1 << 4;
	private static final int HORIZONTAL_ALIGN_BEGINNING = 1 << 5;
	private static final int HORIZONTAL_ALIGN_CENTER = 1 << 6;
	private static final int HORIZONTAL_ALIGN_END = 1 << 7;
	private static final int HORIZONTAL_ALIGN_FILL = 1 << 8;
	private static final int GRAB_HORIZONTAL = 1 << 9;
	private static final int GRAB_VERTICAL = 1 << 10;

	/**
	 * Defaults match SWT GridData: left aligned, vertically centered, no grab, span 1.
	 */
	public int horizontalAlignment = BEGINNING;
	public int verticalAlignment = CENTER;
	public boolean grabExcessHorizontalSpace;
	public boolean grabExcessVerticalSpace;
	public int horizontalSpan = 1;
	public int verticalSpan = 1;
	public int horizontalIndent;
	public int verticalIndent;
	/** Preferred width of the child, or -1 for its own preferred width. */
	public int widthHint = -1;
	/** Preferred height of the child, or -1 for its own preferred height. */
	public int heightHint = -1;

	/**
	 * Default data: the same values the layout uses for a child without layout data.
	 */
	public FixedGridData() {
	}

	/**
	 * Creates the layout data from the style bits of the SWT <code>GridData</code>, e.g. 1808
	 * (<code>FILL_BOTH</code>) for a child that fills its cell and grabs the excess space.
	 *
	 * @param style
	 *            the style bits
	 */
	public FixedGridData(int style) {
		// When several bits of one direction are set, the later checks win: FILL over END over
		// CENTER over BEGINNING.
		if ((style & VERTICAL_ALIGN_BEGINNING) != 0) {
			verticalAlignment = BEGINNING;
		}
		if ((style & VERTICAL_ALIGN_CENTER) != 0) {
			verticalAlignment = CENTER;
		}
		if ((style & VERTICAL_ALIGN_END) != 0) {
			verticalAlignment = END;
		}
		if ((style & VERTICAL_ALIGN_FILL) != 0) {
			verticalAlignment = FILL;
		}
		if ((style & HORIZONTAL_ALIGN_BEGINNING) != 0) {
			horizontalAlignment = BEGINNING;
		}
		if ((style & HORIZONTAL_ALIGN_CENTER) != 0) {
			horizontalAlignment = CENTER;
		}
		if ((style & HORIZONTAL_ALIGN_END) != 0) {
			horizontalAlignment = END;
		}
		if ((style & HORIZONTAL_ALIGN_FILL) != 0) {
			horizontalAlignment = FILL;
		}
		// Example: 1808 = 16 + 256 + 512 + 1024 gives FILL in both directions and grab in both.
		// With style 0 the alignment defaults stay and nothing grabs.
		grabExcessHorizontalSpace = (style & GRAB_HORIZONTAL) != 0;
		grabExcessVerticalSpace = (style & GRAB_VERTICAL) != 0;
	}
}
