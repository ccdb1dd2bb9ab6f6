package de.dalrivex.screen.editor.internal.commands.grid;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.internal.handler.tester.ICommandWrapper;
import de.dalrivex.screen.model.commands.grid.RemoveGridLayoutContentCommand;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.GridLayout;

import java.util.List;

/**
 * The Class RemoveGridLayoutContentEditorCommand.
 */
public class RemoveGridLayoutContentEditorCommand extends EmfGefWrapperCommand<RemoveGridLayoutContentCommand> {
	
	/** The Constant ID. */
	public static final String ID = "RemoveGridLayoutContentEditorCommand";
	
	/**
	 * Instantiates a new removes the grid layout content editor command.
	 *
	 * @param access the access
	 */
	public RemoveGridLayoutContentEditorCommand(final IScreenEditorAccess access) {
		// createCommand() is static because an instance method cannot be called in the argument
		// list of super(...); the wrapper below uses the same factory.
		super(createCommand(), access);
	}

	/* (non-Javadoc)
	 * @see de.dalrivex.screen.editor.commands.EmfGefWrapperCommand#getSelectedModelElementAfterExecute()
	 */
	@Override
	protected Element getSelectedModelElementAfterExecute() {
		// After removal, the new cell is selected instead of the grid layout, so the user lands on
		// what replaced the content.
		return getCommand().getNewCell();
	}

	/* (non-Javadoc)
	 * @see de.dalrivex.screen.editor.commands.EmfGefWrapperCommand#getSelectedModelElementAfterUndo()
	 */
	@Override
	protected Element getSelectedModelElementAfterUndo() {
		// Undo selects the grid layout again, the same element the wrapper required as the only
		// selection.
		return getCommand().getGridLayout();
	}

	/**
	 * Refreshes the grid layout of the command.
	 */
	@Override
	public void restoreState() {
		// Restoring state here means only redrawing the grid layout held by the model command;
		// nothing else is reset.
		refresh(getCommand().getGridLayout());
	}

	
	/**
	 * Sets the grid layout.
	 *
	 * @param gridLayout the new grid layout
	 */
	public void setGridLayout(final GridLayout gridLayout) {
		// Passed straight to the model command; the layout is read back by both selection methods
		// and by restoreState.
		getCommand().setGridLayout(gridLayout);
	}
	
	/**
	 * Creates the command.
	 *
	 * @return the command
	 */
	protected static RemoveGridLayoutContentCommand  createCommand() {
		// A fresh model command on each call, so the probe in the wrapper never shares state with
		// a command that actually runs.
		return new RemoveGridLayoutContentCommand(); 
	}
	
	/**
	 * Gets the wrapper.
	 *
	 * @return the wrapper
	 */
	public static ICommandWrapper getWrapper() {
		// The enablement test for this command, used by handler testers before a command instance
		// exists.
		return new ICommandWrapper() {
			
			// Enabled only for a non-null selection of exactly one GridLayout; additionalData is
			// ignored. The final yes or no comes from the model command's prepare(), so the rules
			// on the layout's content live there, not here.
			@Override
			public boolean canExecute(final List<Element> selection, final String... additionalData) {
				if (selection == null) {
					return false;
				}
				if (selection.size() != 1) {
					return false;
				}
				final Element element = selection.get(0);
				if (!(element instanceof GridLayout)) {
					return false;
				}
				// A throwaway command is built just to ask prepare(); it is never executed.
				final RemoveGridLayoutContentCommand cmd = createCommand();
				cmd.setGridLayout((GridLayout)element);
				return cmd.prepare();
			}
		};
	}

}
