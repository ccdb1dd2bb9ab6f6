/*
 * Removes the column of a cell through RemoveColumnCommand, built on CellCommand, which supplies
 * the old column, row, layout and grid layout. Both execute and undo refresh the grid layout's
 * parts. After execute, selection moves to the cell one column to the left in the same row,
 * clamped at column 0. After undo it returns to the original position.
 */
package de.dalrivex.screen.editor.internal.commands.grid;

import de.dalrivex.screen.editor.commands.grid.CellCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.internal.handler.tester.ICommandWrapper;
import de.dalrivex.screen.model.commands.grid.RemoveColumnCommand;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.Position;

import java.util.List;

public class RemoveColumnEditorCommand extends CellCommand<RemoveColumnCommand> {

	/**
	 * COMMAND_ID holds the fully qualified class name, while ID holds the short name. Both are
	 * public static fields that are not final.
	 */
	public static String COMMAND_ID = RemoveColumnEditorCommand.class.getName();
	public static String ID = "RemoveColumnEditorCommand";

	public RemoveColumnEditorCommand(IScreenEditorAccess screenEditorAccess) {
		super(createCommand(), screenEditorAccess);
	}

	/**
	 * Lets callers ask the model command, before executing, whether the column still holds
	 * elements.
	 */
	public boolean columnHasElements() {
		return getCommand().columnHasElements();
	}

	@Override
	protected Element getSelectedModelElementAfterExecute() {
		Position p = CoreFactory.eINSTANCE.createPosition();
		// Example: removing column 3 in row 2 looks up column 2, row 2. Removing column 0 gives
		// -1, which is clamped to 0, so column 0 of the same row is searched.
		int column = getOldColumn() - 1;
		if (column < 0) {
			column = 0;
		}
		p.setColumn(column);
		p.setRow(getOldRow());
		// The lookup uses the layout captured as the old layout, keyed by the adjusted column and
		// the original row.
		Cell cell = getOldLayout().findCell(p);
		return cell;
	}

	@Override
	protected Element getSelectedModelElementAfterUndo() {
		// After undo the column exists again, so the original column and row are used without
		// adjustment.
		Position p = CoreFactory.eINSTANCE.createPosition();
		p.setColumn(getOldColumn());
		p.setRow(getOldRow());
		Cell cell = getOldLayout().findCell(p);
		return cell;
	}

	@Override
	public void doUndo() {
		super.doUndo();
		// The refresh follows the model undo so the restored column gets its parts back.
		refresh(getGridLayout());
	}

	@Override
	public void doExecute() {
		super.doExecute();
		// The refresh runs after removal so the parts match the reduced grid.
		refresh(getGridLayout());
	}

	protected static RemoveColumnCommand createCommand() {
		return new RemoveColumnCommand();
	}

	/**
	 * Enablement is tested on a new, unconfigured model command that is never executed.
	 */
	public static ICommandWrapper getWrapper() {
		return new ICommandWrapper() {

			@Override
			public boolean canExecute(List<Element> elements, String... options) {
				RemoveColumnCommand command = createCommand();
				return command.canExecute(elements, options);
			}
		};
	}
}
