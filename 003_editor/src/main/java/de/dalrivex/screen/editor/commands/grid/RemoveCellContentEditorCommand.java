/*
 * Lets the editor run a model command that removes a cell's contents. This class only passes the
 * cell on, and execute, undo and refresh are inherited unchanged from the base wrapper.
 */
package de.dalrivex.screen.editor.commands.grid;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.cell.RemoveCellContentCommand;
import de.dalrivex.screen.model.core.Cell;

/**
 * Removes all element within the cell.
 * 
 *
 */
public class RemoveCellContentEditorCommand extends EmfGefWrapperCommand<RemoveCellContentCommand> {
    /**
     * @param screenEditorAccess
     */
    public RemoveCellContentEditorCommand(final IScreenEditorAccess screenEditorAccess) {
        super(new RemoveCellContentCommand(), screenEditorAccess);
    }

    /**
     * @param cell
     * @see de.dalrivex.screen.model.commands.cell.RemoveCellContentCommand#setCell(de.dalrivex.screen.model.core.Cell)
     */
    public void setCell(final Cell cell) {
        // The cell is not stored here, and the wrapped model command is the only owner of it.
        getCommand().setCell(cell);
    }
}
