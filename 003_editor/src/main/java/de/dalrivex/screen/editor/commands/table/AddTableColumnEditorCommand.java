/*
 * Adds a column to a table element through a wrapped model command. The screen being edited is
 * handed to the model command at construction. Callers then set the parent element, message and
 * index, each passed through unchanged. After execute the element reported by the model command is
 * selected, and after undo its parent element is selected.
 */
package de.dalrivex.screen.editor.commands.table;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.table.AddTableColumnCommand;
import de.dalrivex.screen.model.core.Element;

/**
 * Editor command for adding a table column.
 * 
 *
 */
public class AddTableColumnEditorCommand extends EmfGefWrapperCommand<AddTableColumnCommand> {
    /**
     * @param screenEditorAccess
     */
    public AddTableColumnEditorCommand(final IScreenEditorAccess screenEditorAccess) {
        super(new AddTableColumnCommand(), screenEditorAccess);
        // The screen is taken from the editor's screen context, so callers never need to supply
        // it.
        getCommand().setScreen(screenEditorAccess.getScreenContext().getScreen());
    }

    @Override
    protected Element getSelectedModelElementAfterExecute() {
        return getCommand().getElement();
    }

    @Override
    protected Element getSelectedModelElementAfterUndo() {
        // After undo the parent element is selected, not the element chosen after execute.
        return getCommand().getParentElement();
    }

    /**
     * @param parentElement
     * @see de.dalrivex.screen.model.commands.table.AddTableColumnCommand#setParentElement(de.dalrivex.screen.model.core.Element)
     */
    public void setParentElement(final Element parentElement) {
        getCommand().setParentElement(parentElement);
    }

    /**
     * @param message
     * @see de.dalrivex.screen.model.commands.table.AddTableColumnCommand#setMessage(java.lang.String)
     */
    public void setMessage(final String message) {
        getCommand().setMessage(message);
    }

    /**
     * @param index
     * @see de.dalrivex.screen.model.commands.table.AddTableColumnCommand#setIndex(int)
     */
    public void setIndex(final int index) {
        // The index is passed through unchanged, and this wrapper does no range check on it.
        getCommand().setIndex(index);
    }
}
