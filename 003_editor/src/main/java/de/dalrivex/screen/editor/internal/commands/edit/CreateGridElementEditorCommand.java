/*
 * Editor wrapper that has CreateGridElementCommand build a grid from VartabEntry entries inside a
 * cell. The wrapped command is bound to the current screen at construction, and entries and cell
 * are passed straight through before execution.
 */
package de.dalrivex.screen.editor.internal.commands.edit;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.schema.CreateGridElementCommand;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.schema.VartabEntry;

import java.util.List;

public class CreateGridElementEditorCommand extends EmfGefWrapperCommand<CreateGridElementCommand> {

	public CreateGridElementEditorCommand(IScreenEditorAccess screenEditorAccess) {
		super(new CreateGridElementCommand(), screenEditorAccess);
		getCommand().setScreen(screenEditorAccess.getScreenContext().getScreen());
	}

	public void setEntries(List<VartabEntry> entries) {
		getCommand().setEntries(entries);
	}

	public void setCell(Cell cell) {
		getCommand().setCell(cell);
	}

	@Override
	protected Element getSelectedModelElementAfterExecute() {
		// After execute the selection moves to the grid the wrapped command reports; after undo it
		// returns to the cell.
		return getCommand().getGrid();
	}

	@Override
	protected Element getSelectedModelElementAfterUndo() {
		return getCommand().getCell();
	}

}
