package de.dalrivex.screen.model.commands.cell;

/**
 * Cuts a cell spanning several columns into cells of one column each.
 */
public class FragmentCellHorizontallyCommand extends AbstractFragmentCellCommand {

	@Override
	protected boolean isHorizontal() {
		// Each new cell keeps the cell's row span.
		return true;
	}
}
