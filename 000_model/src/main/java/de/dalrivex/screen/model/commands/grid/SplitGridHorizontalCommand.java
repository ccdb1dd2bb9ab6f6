package de.dalrivex.screen.model.commands.grid;

import de.dalrivex.screen.model.commands.utils.GridUtil;
import de.dalrivex.screen.model.core.AxisType;

/**
 * Splits a grid layout into a top and a bottom grid layout at the row border nearest to its middle, stacked in a
 * new outer grid layout.
 */
public class SplitGridHorizontalCommand extends AbstractSplitGridCommand {

	@Override
	protected int getBorder() {
		// Returns -1 without a layout instead of asking middleBorder about null.
		return getLayout() == null ? -1 : GridUtil.middleBorder(getLayout(), AxisType.ROW);
	}

	@Override
	protected boolean isSplitAtRow() {
		return true;
	}
}
