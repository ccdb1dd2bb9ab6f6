/*
 * Splits a grid cell vertically through a wrapped FragmentCellVerticallyCommand. The editor's
 * parts for the grid layout are refreshed after both execute and undo so the view follows the new
 * cell structure. Callers set the cell before execution. The static factory feeds both the
 * constructor and the stateless enablement tester.
 */
package de.dalrivex.screen.editor.internal.commands.grid;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.internal.handler.tester.ICommandWrapper;
import de.dalrivex.screen.model.commands.cell.FragmentCellVerticallyCommand;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.Element;

import java.util.List;

public class FragmentCellVerticallyEditorCommand extends EmfGefWrapperCommand<FragmentCellVerticallyCommand> {

	/**
	 * Short identifier string for this command.
	 */
	public static final String ID = "FragmentCellVerticallyEditorCommand";

	public FragmentCellVerticallyEditorCommand(IScreenEditorAccess screenEditorAccess) {
		super(createCommand(), screenEditorAccess);
	}

	@Override
	public void doExecute() {
		// The model command runs before the refresh, so the parts are rebuilt from the already
		// fragmented grid.
		super.doExecute();
		// parts recreation
		refresh(getCommand().getGridLayout());
	}

	@Override
	public void doUndo() {
		// Undo restores the previous cells, which again requires rebuilding the layout's parts.
		super.doUndo();
		refresh(getCommand().getGridLayout());
	}

	@Override
	protected Element getSelectedModelElementAfterExecute() {
		// Selection after execute is resolved by position: the grid layout is searched at the left
		// cell's column and row, so whatever cell sits there now is returned.
		Cell cell = getCommand().getLeftCell();
		return getCommand().getGridLayout().findCell(cell.getColumn(), cell.getRow());
	}

	@Override
	protected Element getSelectedModelElementAfterUndo() {
		// After undo, the stored left cell is selected as is.
		return getCommand().getLeftCell();
	}

	public void setCell(Cell cell) {
		getCommand().setCell(cell);
	}

	/**
	 * Static, so it is usable inside super(...) and from the anonymous tester.
	 */
	static FragmentCellVerticallyCommand createCommand() {
		return new FragmentCellVerticallyCommand();
	}

	/**
	 * Builds a new model command for each canExecute call. No editor state is needed to test
	 * enablement.
	 */
	public static ICommandWrapper getWrapper() {
		return new ICommandWrapper() {

			@Override
			public boolean canExecute(List<Element> elements, String... options) {
				FragmentCellVerticallyCommand command = createCommand();
				return command.canExecute(elements, options);
			}
		};
	}
}
