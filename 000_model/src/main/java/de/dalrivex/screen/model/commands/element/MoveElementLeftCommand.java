package de.dalrivex.screen.model.commands.element;

/**
 * Moves the element one place to the left (towards the start) in its parent.
 */
public class MoveElementLeftCommand extends AbstractMoveElementCommand {

	@Override
	protected int getDirection() {
		// Towards the start.
		return -1;
	}
}
