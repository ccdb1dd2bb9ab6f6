/*
 * Moves the column containing a given cell through MoveColumnCommand, with the direction given by
 * a flag. After execute, and whenever restoreState runs, the grid layout's parts are refreshed.
 * The cell stays selected after both execute and undo. A static factory serves the constructor and
 * the enablement tester.
 */
package de.dalrivex.screen.editor.internal.commands.grid;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.internal.handler.tester.ICommandWrapper;
import de.dalrivex.screen.model.commands.grid.MoveColumnCommand;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.Element;

import java.util.List;

public class MoveColumnEditorCommand extends EmfGefWrapperCommand<MoveColumnCommand> {

	/**
	 * Short identifier string for this command.
	 */
	public static final String ID = "MoveColumnEditorCommand";

	public MoveColumnEditorCommand(IScreenEditorAccess screenEditorAccess) {
		super(createCommand(), screenEditorAccess);
	}

	@Override
	public void restoreState() {
		refresh(getCommand().getGridLayout());
	}

	@Override
	public void doExecute() {
		super.doExecute();
		// Refresh follows the model move so that the parts reflect the new column order.
		refresh(getCommand().getGridLayout());
	}

	/**
	 * Forwarded unchanged; the model command interprets the flag as the direction.
	 */
	public void setMoveRight(boolean moveRight) {
		getCommand().setMoveRight(moveRight);
	}

	public void setCell(Cell cell) {
		getCommand().setCell(cell);
	}

	@Override
	protected Element getSelectedModelElementAfterExecute() {
		return getCommand().getCell();
	}

	@Override
	protected Element getSelectedModelElementAfterUndo() {
		return getCommand().getCell();
	}

	/**
	 * Static, so it can be used inside super(...) and from the anonymous tester.
	 */
	protected static MoveColumnCommand createCommand() {
		return new MoveColumnCommand();
	}

	/**
	 * Enablement comes from a fresh, never-executed model command checked against the selected
	 * elements and options.
	 */
	public static ICommandWrapper getWrapper() {
		return new ICommandWrapper() {

			@Override
			public boolean canExecute(List<Element> elements, String... options) {
				MoveColumnCommand command = createCommand();
				return command.canExecute(elements, options);
			}

		};
	}
}
