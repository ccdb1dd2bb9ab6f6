/*
 * Splits a grid cell horizontally through a wrapped FragmentCellHorizontallyCommand. After both
 * execute and undo, the editor's parts for the grid layout are refreshed so the view follows the
 * changed cell structure. Callers set the cell. The static factory serves both the constructor and
 * the enablement tester.
 */
package de.dalrivex.screen.editor.internal.commands.grid;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.internal.handler.tester.ICommandWrapper;
import de.dalrivex.screen.model.commands.cell.FragmentCellHorizontallyCommand;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.Element;

import java.util.List;

public class FragmentCellHorizontallyEditorCommand extends EmfGefWrapperCommand<FragmentCellHorizontallyCommand> {

	/**
	 * Short identifier string for this command.
	 */
	public static final String ID = "FragmentCellHorizontallyEditorCommand";

	public FragmentCellHorizontallyEditorCommand(IScreenEditorAccess screenEditorAccess) {
		super(createCommand(), screenEditorAccess);
	}

	@Override
	public void doExecute() {
		// The model change must finish before the refresh, or the refresh would rebuild parts from
		// the old cells.
		super.doExecute();
		// parts recreation
		refresh(getCommand().getGridLayout());
	}

	@Override
	public void doUndo() {
		// Undo also changes the cell structure, so the same refresh is needed here.
		super.doUndo();
		refresh(getCommand().getGridLayout());
	}

	@Override
	protected Element getSelectedModelElementAfterExecute() {
		// Looks the cell up again in the grid layout by the left cell's column and row, so
		// selection lands on whichever cell now occupies that position rather than on the left
		// cell object itself.
		Cell cell = getCommand().getLeftCell();
		return getCommand().getGridLayout().findCell(cell.getColumn(), cell.getRow());
	}

	@Override
	protected Element getSelectedModelElementAfterUndo() {
		// After undo, the left cell object is returned directly, without a lookup.
		return getCommand().getLeftCell();
	}

	public void setCell(Cell cell) {
		getCommand().setCell(cell);
	}

	/**
	 * Package-private and static, so it can be used in the super(...) argument and by the tester.
	 */
	static FragmentCellHorizontallyCommand createCommand() {
		return new FragmentCellHorizontallyCommand();
	}

	/**
	 * Enablement is decided by a fresh, unconfigured model command for the given elements and
	 * options. That command is never executed.
	 */
	public static ICommandWrapper getWrapper() {
		return new ICommandWrapper() {

			@Override
			public boolean canExecute(List<Element> elements, String... options) {
				FragmentCellHorizontallyCommand command = createCommand();
				return command.canExecute(elements, options);
			}
		};
	}
}
