/*
 * Wraps a model command that merges cells of a grid so the editor can run it. Callers add cells
 * through addCell, and those cells go straight to the wrapped command. The base wrapper class
 * executes or undoes the model change, and then the grid layout reported by the model command is
 * refreshed. The upper-left cell is selected after both execute and undo. A static wrapper lets a
 * handler test a selection of elements by asking a fresh model command.
 */
package de.dalrivex.screen.editor.commands.grid;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.internal.handler.tester.ICommandWrapper;
import de.dalrivex.screen.model.commands.grid.MergeCellsCommand;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.Element;

import java.util.List;

/**
 * Merges serveral cells and move element contents.
 * 
 *
 */
public class MergeCellsEditorCommand extends EmfGefWrapperCommand<MergeCellsCommand> {
    /**
     * Editor command ID
     */
    public static final String ID = "MergeCellsEditorCommand";

    /**
     * @param screenEditorAccess
     */
    public MergeCellsEditorCommand(final IScreenEditorAccess screenEditorAccess) {
        // The model command is built by a static factory because no instance method can be called
        // before the super constructor runs.
        super(createCommand(), screenEditorAccess);
    }

    /**
     * Adds cell to be merged
     * 
     * @param cell cell to be added
     * @see de.dalrivex.screen.model.commands.grid.MergeCellsCommand#addCell(de.dalrivex.screen.model.core.Cell)
     */
    public void addCell(final Cell cell) {
        getCommand().addCell(cell);
    }

    /**
     * @see de.dalrivex.screen.editor.commands.EmfGefWrapperCommand#doUndo()
     */
    @Override
    public void doUndo() {
        super.doUndo();
        // The refresh comes after super.doUndo so the view redraws the grid in its restored state,
        // not its merged one.
        refresh(getCommand().getGridLayout());
    }

    /**
     * @see de.dalrivex.screen.editor.commands.EmfGefWrapperCommand#doExecute()
     */
    @Override
    public void doExecute() {
        super.doExecute();
        // The refresh likewise runs only once the merge has changed the model.
        refresh(getCommand().getGridLayout());
    }

    @Override
    protected Element getSelectedModelElementAfterExecute() {
        // Execute and undo select the same cell, which the model command reports after merging and
        // after restoring.
        return this.getCommand().getUpperLeftCell();
    }

    @Override
    protected Element getSelectedModelElementAfterUndo() {
        return this.getCommand().getUpperLeftCell();
    }

    /**
     * The constructor and the wrapper both use this one factory, so the tested command and the
     * executed command are the same type.
     */
    static MergeCellsCommand createCommand() {
        return new MergeCellsCommand();
    }

    /**
     * @return
     */
    public static ICommandWrapper getWrapper() {
        return new ICommandWrapper() {

            @Override
            public boolean canExecute(final List<Element> elements, final String... options) {
                // A new, empty command is made for each check, so the result depends only on the
                // given elements and options, not on cells added to any editor command.
                MergeCellsCommand command = createCommand();
                return command.canExecute(elements, options);
            }
        };
    }
}
