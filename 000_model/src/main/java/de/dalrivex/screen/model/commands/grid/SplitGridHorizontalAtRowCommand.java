package de.dalrivex.screen.model.commands.grid;

/**
 * Splits a grid layout after a row (0-based, the last row of the upper part) into a top and a bottom grid layout,
 * stacked in a new outer grid layout.
 */
public class SplitGridHorizontalAtRowCommand extends AbstractSplitGridCommand {

	private int row;

	public void setRow(int row) {
		this.row = row;
	}

	@Override
	protected int getBorder() {
		// The border is the first row of the lower part, e.g. row 2 splits before row 3.
		return row + 1;
	}

	@Override
	protected boolean isSplitAtRow() {
		return true;
	}
}
