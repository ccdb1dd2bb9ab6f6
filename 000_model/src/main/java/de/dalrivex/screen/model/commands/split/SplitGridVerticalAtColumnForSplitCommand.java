package de.dalrivex.screen.model.commands.split;

/**
 * Splits a grid layout at a column (0-based, the first column of the right part) into two grid layouts in a
 * split layout, side by side.
 */
public class SplitGridVerticalAtColumnForSplitCommand extends AbstractSplitGridForSplitCommand {

	/**
	 * The border lies before the given column, so that column starts the right part.
	 */
	public void setColumn(int column) {
		setBorder(column);
	}

	@Override
	protected boolean isSplitAtRow() {
		return false;
	}
}
