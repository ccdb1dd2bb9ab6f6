package de.dalrivex.screen.editor.commands.grid;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.internal.handler.tester.ICommandWrapper;
import de.dalrivex.screen.model.commands.grid.RemoveRowCommand;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.Position;

import java.util.List;

/**
 * This class handles the removing of a row in a grid layout or a multi pane. To do so it extends
 * {@link CellCommand} to get the cell information which must be set to execute or the row information
 * which can be also set.
 * 
 *
 */
public class RemoveRowEditorCommand extends CellCommand<RemoveRowCommand> {

    /**
     * Id for this command and the id for the eclipse workbench
     */
    public static String COMMAND_ID = RemoveRowEditorCommand.class.getName();
    /**
     * Editor command ID
     */
    public static String ID = "RemoveRowEditorCommand";

    /**
     * ScreenEditor is needed for refreshing the GUI.
     * 
     * @param screenEditorAccess
     */
    public RemoveRowEditorCommand(final IScreenEditorAccess screenEditorAccess) {
        // createCommand is static because it has to run before the superclass constructor.
        super(createCommand(), screenEditorAccess);
    }

    /**
     * @return
     * @see de.dalrivex.screen.model.commands.grid.RemoveRowCommand#rowHasElements()
     */
    public boolean rowHasElements() {
        return getCommand().rowHasElements();
    }

    @Override
    protected Element getSelectedModelElementAfterExecute() {
        Position p = CoreFactory.eINSTANCE.createPosition();
        // Select the cell one row above the removed row, in the same column, clamped at 0.
        // Removing row 3 selects row 2; removing row 0 selects row 0.
        int row = getOldRow() - 1;
        if (row < 0) {
            row = 0;
        }

        p.setRow(row);
        p.setColumn(getOldColumn());

        Cell cell = getOldLayout().findCell(p);
        return cell;
    }

    @Override
    protected Element getSelectedModelElementAfterUndo() {
        Position p = CoreFactory.eINSTANCE.createPosition();
        // After undo the removed row is back, so its original row and column are selected again.
        p.setRow(getOldRow());
        p.setColumn(getOldColumn());

        Cell cell = getOldLayout().findCell(p);
        return cell;
    }

    /**
     * @see de.dalrivex.screen.editor.commands.EmfGefWrapperCommand#doUndo()
     */
    @Override
    public void doUndo() {
        super.doUndo();
        // Refresh only after the superclass undo has restored the row.
        refresh(getGridLayout());
    }

    /**
     * @see de.dalrivex.screen.editor.commands.EmfGefWrapperCommand#doExecute()
     */
    @Override
    public void doExecute() {
        super.doExecute();
        refresh(getGridLayout());
    }

    /**
     * Creates the command to execute
     * 
     * @return command to execute
     */
    protected static RemoveRowCommand createCommand() {
        return new RemoveRowCommand();
    }

    /**
     * @return
     */
    public static ICommandWrapper getWrapper() {
        return new ICommandWrapper() {

            @Override
            public boolean canExecute(final List<Element> elements, final String... options) {
                // Each check builds a fresh command, so enablement tests leave the command of any
                // editor instance untouched.
                RemoveRowCommand command = createCommand();
                return command.canExecute(elements, options);
            }
        };
    }
}
