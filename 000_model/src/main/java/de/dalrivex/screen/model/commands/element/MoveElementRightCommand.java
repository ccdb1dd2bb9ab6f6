package de.dalrivex.screen.model.commands.element;

/**
 * Moves the element one place to the right (towards the end) in its parent.
 */
public class MoveElementRightCommand extends AbstractMoveElementCommand {

	@Override
	protected int getDirection() {
		// Towards the end.
		return 1;
	}
}
