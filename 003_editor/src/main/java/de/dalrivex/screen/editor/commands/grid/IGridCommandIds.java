package de.dalrivex.screen.editor.commands.grid;

/**
 * Command Id
 * 
 *
 */
public interface IGridCommandIds {
    /**
     * Add Row
     */
    String COMMAND_ID_ADD_ROW = "AddRow";
    /**
     * Remove Row
     */
    String COMMAND_ID_REMOVE_ROW = "RemoveRow";

    /**
     * Add Column
     */
    String COMMAND_ID_ADD_COLUMN = "AddColumn";
    /**
     * Remove Column
     */
    String COMMAND_ID_REMOVE_COLUMN = "RemoveColumn";
}
