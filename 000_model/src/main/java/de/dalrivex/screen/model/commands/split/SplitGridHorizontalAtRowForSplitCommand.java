package de.dalrivex.screen.model.commands.split;

/**
 * Splits a grid layout at a row (0-based, the first row of the lower part) into two grid layouts in a split
 * layout, one above the other.
 */
public class SplitGridHorizontalAtRowForSplitCommand extends AbstractSplitGridForSplitCommand {

	public void setRow(int row) {
		setBorder(row);
	}

	@Override
	protected boolean isSplitAtRow() {
		return true;
	}
}
