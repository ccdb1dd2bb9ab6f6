package de.dalrivex.screen.model.commands.pane;

/**
 * Moves a notebook pane behind the next pane.
 */
public class AfterPaneCommand extends AbstractMovePaneCommand {

	@Override
	protected int getDirection() {
		// Towards the end: the last pane cannot move.
		return 1;
	}
}
