package de.dalrivex.screen.model.commands.grid;

import de.dalrivex.screen.model.commands.utils.GridUtil;
import de.dalrivex.screen.model.core.AxisType;

/**
 * Splits a grid layout into a left and a right grid layout at the column border nearest to its middle, side by
 * side in a new outer grid layout.
 */
public class SplitGridVerticalCommand extends AbstractSplitGridCommand {

	@Override
	protected int getBorder() {
		// Returns -1 without a layout instead of asking middleBorder about null.
		return getLayout() == null ? -1 : GridUtil.middleBorder(getLayout(), AxisType.COLUMN);
	}

	@Override
	protected boolean isSplitAtRow() {
		return false;
	}
}
