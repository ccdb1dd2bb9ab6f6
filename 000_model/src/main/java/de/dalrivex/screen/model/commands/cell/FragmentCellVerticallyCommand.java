package de.dalrivex.screen.model.commands.cell;

/**
 * Cuts a cell spanning several rows into cells of one row each.
 */
public class FragmentCellVerticallyCommand extends AbstractFragmentCellCommand {

	@Override
	protected boolean isHorizontal() {
		// Each new cell keeps the cell's column span.
		return false;
	}
}
