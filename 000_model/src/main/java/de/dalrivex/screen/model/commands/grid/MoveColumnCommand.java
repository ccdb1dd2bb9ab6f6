package de.dalrivex.screen.model.commands.grid;

import de.dalrivex.screen.model.core.AxisType;
import de.dalrivex.screen.model.core.Element;

import java.util.List;

/**
 * Swaps the column of the cell with its left or right neighbour column (with their meta infos). Applies when
 * the neighbour exists and no cell of the two columns spans more than one column.
 */
public class MoveColumnCommand extends AbstractMoveLineCommand {

	public MoveColumnCommand() {
		super(AxisType.COLUMN);
	}

	public void setMoveRight(boolean moveRight) {
		// For columns, forward means right.
		setForward(moveRight);
	}

	/**
	 * @param options "left" or "right" to test one direction; without it either direction will do
	 */
	public boolean canExecute(List<Element> elements, String... options) {
		// The forward word comes before the backward one, as MoveRowCommand does with down and up.
		return canMove(elements, options, "right", "left");
	}
}
