package de.dalrivex.screen.model.commands.grid;

import de.dalrivex.screen.model.core.AxisType;
import de.dalrivex.screen.model.core.Element;

import java.util.List;

/**
 * Swaps the row of the cell with the row above or below it (with their meta infos). Applies when
 * the neighbour exists and no cell of the two rows spans more than one row.
 */
public class MoveRowCommand extends AbstractMoveLineCommand {

	public MoveRowCommand() {
		super(AxisType.ROW);
	}

	public void setMoveDown(boolean moveDown) {
		// For rows, forward means down, toward higher row numbers.
		setForward(moveDown);
	}

	/**
	 * @param options "up" or "down" to test one direction; without it either direction will do
	 */
	public boolean canExecute(List<Element> elements, String... options) {
		// Down is passed first as the forward word, like right for columns.
		return canMove(elements, options, "down", "up");
	}
}
