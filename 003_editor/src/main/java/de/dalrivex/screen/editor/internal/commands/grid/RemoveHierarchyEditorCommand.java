/*
 * Editor-side wrapper around RemoveHierarchyCommand that passes the model command and editor
 * access to CellCommand. After execute and after undo it selects the container the command reports
 * as old, and refreshes that same container.
 */
package de.dalrivex.screen.editor.internal.commands.grid;

import de.dalrivex.screen.editor.commands.grid.CellCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.grid.RemoveHierarchyCommand;
import de.dalrivex.screen.model.core.Element;

/**
 * The Class RemoveHierarchyEditorCommand.
 */
public class RemoveHierarchyEditorCommand extends CellCommand<RemoveHierarchyCommand> {

	/**
	 * Instantiates a new removes the hierarchy editor command.
	 *
	 * @param access the access
	 */
	public RemoveHierarchyEditorCommand(final IScreenEditorAccess access) {
		super(new RemoveHierarchyCommand(), access);
	}

	/* (non-Javadoc)
	 * @see de.dalrivex.screen.editor.commands.EmfGefWrapperCommand#getSelectedModelElementAfterExecute()
	 */
	@Override
	protected Element getSelectedModelElementAfterExecute() {
		// Execute and undo select the same element, because the old container is still in the
		// model in both cases.
		return getCommand().getOldContainer();
	}

	/* (non-Javadoc)
	 * @see de.dalrivex.screen.editor.commands.EmfGefWrapperCommand#getSelectedModelElementAfterUndo()
	 */
	@Override
	protected Element getSelectedModelElementAfterUndo() {
		return getCommand().getOldContainer();
	}

	/* (non-Javadoc)
	 * @see de.dalrivex.screen.editor.commands.EmfGefWrapperCommand#doUndo()
	 */
    @Override
    public void doUndo() {
    	// The inherited undo runs first, so the refresh below sees the model after undo has
    	// finished.
    	super.doUndo();
    	refresh(getCommand().getOldContainer());
    }
	
	/* (non-Javadoc)
	 * @see de.dalrivex.screen.editor.commands.EmfGefWrapperCommand#doExecute()
	 */
    @Override
    public void doExecute() {
    	// Same order as in doUndo: the inherited step runs, then the old container is refreshed.
    	super.doExecute();
    	refresh(getCommand().getOldContainer());
    }
	
}
