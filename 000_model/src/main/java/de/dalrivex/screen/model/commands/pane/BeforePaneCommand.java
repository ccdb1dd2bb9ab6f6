package de.dalrivex.screen.model.commands.pane;

/**
 * Moves a notebook pane before the previous pane.
 */
public class BeforePaneCommand extends AbstractMovePaneCommand {

	@Override
	protected int getDirection() {
		// Towards the start: the first pane cannot move.
		return -1;
	}
}
