package de.dalrivex.screen.editor.internal.commands.grid;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.grid.SurroundGridLayoutWithNotebookLayoutCommand;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.GridLayout;
import de.dalrivex.screen.model.core.NotebookLayout;

/**
 * This command will surround a given GridLayout with a NotebookLayout.
 *
 * @see SurroundGridLayoutWithNotebookLayoutCommand
 */
public class SurroundGridLayoutWithNotebookLayoutEditorCommand extends EmfGefWrapperCommand<SurroundGridLayoutWithNotebookLayoutCommand> {

    public SurroundGridLayoutWithNotebookLayoutEditorCommand(final IScreenEditorAccess screenEditorAccess) {
        super(new SurroundGridLayoutWithNotebookLayoutCommand(), screenEditorAccess);
        // The screen is taken from the access object at construction, so the command stays bound
        // to the screen that was open then.
        getCommand().setScreen(screenEditorAccess.getScreenContext().getScreen());
    }

    @Override
    protected Element getSelectedModelElementAfterUndo() {
        return getCommand().getGridLayout();
    }

    @Override
    protected Element getSelectedModelElementAfterExecute() {
        // After execute the new NotebookLayout is selected; undo selects the GridLayout again.
        return getCommand().getNotebookLayout();
    }

    /**
     * Sets the {@link GridLayout} to wrap with a {@link NotebookLayout}.
     *
     * @param gridLayout the GridLayout to be wrapped
     */
    public void setGridLayout(final GridLayout gridLayout) {
        getCommand().setGridLayout(gridLayout);
    }
    
    /**
     * Sets the {@link NotebookLayout} that wraps the {@link GridLayout}.
     *
     * @param notebookLayout the wrapping NotebookLayout
     */
    protected void setNotebookLayout(final NotebookLayout notebookLayout) {
        // Protected, unlike setGridLayout, so only subclasses and this package can supply the
        // wrapping notebook.
        getCommand().setNotebookLayout(notebookLayout);
    }

    /**
     * Forwarded to the model command as given.
     */
    public void setDefaultPageName(final String defaultPageName) {
        getCommand().setDefaultPageName(defaultPageName);
    }
}
