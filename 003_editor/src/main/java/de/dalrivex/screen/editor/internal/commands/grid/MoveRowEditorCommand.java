/*
 * Moves the row containing a given cell up or down through MoveRowCommand, with the direction
 * chosen by a flag. The grid layout's parts are refreshed after execute and in restoreState. The
 * cell remains selected after both execute and undo. The static factory is shared by the
 * constructor and the enablement tester.
 */
package de.dalrivex.screen.editor.internal.commands.grid;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.internal.handler.tester.ICommandWrapper;
import de.dalrivex.screen.model.commands.grid.MoveRowCommand;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.Element;

import java.util.List;

public class MoveRowEditorCommand extends EmfGefWrapperCommand<MoveRowCommand> {

	/**
	 * Short identifier string for this command.
	 */
	public static final String ID = "MoveRowEditorCommand";

	public MoveRowEditorCommand(IScreenEditorAccess screenEditorAccess) {
		super(createCommand(), screenEditorAccess);
	}

	@Override
	public void restoreState() {
		refresh(getCommand().getGridLayout());
	}

	@Override
	public void doExecute() {
		// Refresh must come after the model move so that the parts show the new row order.
		super.doExecute();
		refresh(getCommand().getGridLayout());
	}

	/**
	 * Passed through unchanged; the model command decides what the flag means for the direction.
	 */
	public void setMoveDown(boolean moveDown) {
		getCommand().setMoveDown(moveDown);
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
	 * Static so it is available in the super(...) argument and inside the anonymous wrapper.
	 */
	protected static MoveRowCommand createCommand() {
		return new MoveRowCommand();
	}

	/**
	 * Each check builds an unconfigured model command and asks it whether the elements and options
	 * allow the move.
	 */
	public static ICommandWrapper getWrapper() {
		return new ICommandWrapper() {

			@Override
			public boolean canExecute(List<Element> elements, String... options) {
				MoveRowCommand command = createCommand();
				return command.canExecute(elements, options);
			}

		};
	}
}
