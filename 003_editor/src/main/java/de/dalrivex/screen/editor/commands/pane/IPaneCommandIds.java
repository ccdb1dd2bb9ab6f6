package de.dalrivex.screen.editor.commands.pane;

/**
 * IDs of pane command which will be used by the workbench.
 * 
 *
 */
public interface IPaneCommandIds {
    /**
     * Command name AddPane
     */
    String COMMAND_ID_ADD_PANE = "AddPane";
    /**
     * Command name RemovePane
     */
    String COMMAND_ID_REMOVE_PANE = "RemovePane";
}
