package de.dalrivex.screen.editor.commands.table;

import de.dalrivex.screen.editor.commands.ElementEditorCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.element.MoveElementRightCommand;
import de.dalrivex.screen.model.core.Element;

/**
 * This commands increases the cell span of a current table element. The neighborhood elements will also be
 * changed. This is the editor command wrapper for the general move element right command.
 * 
 *
 */
public class MoveElementRightEditorCommand extends ElementEditorCommand<MoveElementRightCommand> {

    /**
     * Command id for the workbench. Must be unique.
     */
    public static String ID = MoveElementRightEditorCommand.class.getName();

    /**
     * Creates the command.
     * 
     * @param screenEditorAccess screenEditorAccess reference to the access of the editor for refreshing.
     */
    public MoveElementRightEditorCommand(final IScreenEditorAccess screenEditorAccess) {
        super(new MoveElementRightCommand(), screenEditorAccess);
    }

    @Override
    protected Element getSelectedModelElementAfterExecute() {
        // The moved element stays selected after both execute and undo.
        return getElement();
    }

    @Override
    protected Element getSelectedModelElementAfterUndo() {
        return getElement();
    }

    @Override
    public void doExecute() {
        super.doExecute();
        // The whole view is refreshed because a wider span also changes the neighbouring elements.
        refreshAll();
    }

    @Override
    public void restoreState() {
        super.restoreState();
        // Refresh only after the superclass has restored the previous state.
        refreshAll();
    }
}
