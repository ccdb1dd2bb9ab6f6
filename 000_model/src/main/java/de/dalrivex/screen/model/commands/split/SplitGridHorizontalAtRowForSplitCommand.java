package de.dalrivex.screen.model.commands.split;

/**
 * Splits a grid layout after a row (0-based, the last row of the upper part) into two grid layouts in a split
 * layout, one above the other.
 */
public class SplitGridHorizontalAtRowForSplitCommand extends AbstractSplitGridForSplitCommand {

	/**
	 * The border lies before the row after the given one: row 2 gives border 3.
	 */
	public void setRow(int row) {
		setBorder(row + 1);
	}

	@Override
	protected boolean isSplitAtRow() {
		return true;
	}
}
