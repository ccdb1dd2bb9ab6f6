package de.dalrivex.screen.editor.commands.table;

import de.dalrivex.screen.editor.commands.ElementEditorCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.element.MoveElementLeftCommand;
import de.dalrivex.screen.model.core.Element;

/**
 * This commands decreases the cell span of a current table element. The neighborhood elements will also be
 * changed. This is the editor command wrapper for the general move element left command.
 * 
 *
 */
public class MoveElementLeftEditorCommand extends ElementEditorCommand<MoveElementLeftCommand> {

    /**
     * Command id for the workbench. Must be unique.
     */
    public static String ID = MoveElementLeftEditorCommand.class.getName();

    /**
     * Creates the command.
     * 
     * @param screenEditorAccess reference to the access of the editor for refreshing.
     */
    public MoveElementLeftEditorCommand(final IScreenEditorAccess screenEditorAccess) {
        super(new MoveElementLeftCommand(), screenEditorAccess);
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
    protected void restoreState() {
        // The whole view is refreshed because changing the span also changes the neighbouring
        // elements.
        super.restoreState();
        refreshAll();
    }

    @Override
    public void doExecute() {
        super.doExecute();
        // Refresh only after the superclass has applied the move.
        refreshAll();
    }

}
