package de.dalrivex.screen.model.commands.grid;

/**
 * Splits a grid layout at a row (0-based, the first row of the lower part) into a top and a bottom grid layout,
 * stacked in a new outer grid layout.
 */
public class SplitGridHorizontalAtRowCommand extends AbstractSplitGridCommand {

	private int row;

	public void setRow(int row) {
		this.row = row;
	}

	@Override
	protected int getBorder() {
		return row;
	}

	@Override
	protected boolean isSplitAtRow() {
		return true;
	}
}
