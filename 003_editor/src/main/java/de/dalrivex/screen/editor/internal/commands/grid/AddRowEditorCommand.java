package de.dalrivex.screen.editor.internal.commands.grid;

import de.dalrivex.screen.editor.commands.grid.CellCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.internal.handler.tester.ICommandWrapper;
import de.dalrivex.screen.model.commands.grid.AddRowCommand;
import de.dalrivex.screen.model.core.Element;

import java.util.List;

/**
 * Fügt eine Zeile hinzu. Mit Getter und Setter für Parameter, anders als
 * {@link AddRowCommand}
 * 
 */
public class AddRowEditorCommand extends CellCommand<AddRowCommand> {
	public static final String ID = "AddRowEditorCommand";

	/**
	 * Derived from the fully qualified class name, e.g.
	 * "de.dalrivex.screen.editor.internal.commands.grid.AddRowEditorCommand_upper".
	 */
	public static String ID_UPPER = AddRowEditorCommand.class.getName() + "_upper";
	public static String ID_LOWER = AddRowEditorCommand.class.getName() + "_lower";;

	public AddRowEditorCommand(IScreenEditorAccess screenEditorAccess) {
		// createCommand is static because the wrapped command must exist before the super
		// constructor runs.
		super(createCommand(), screenEditorAccess);
	}

	@Override
	public void restoreState() {
		// Undo changes the grid too, so the layout is refreshed the same way as after execute.
		refresh(getGridLayout());
	}

	public void doExecute() {
		super.doExecute();
		refresh(getGridLayout());
	}

	public boolean isAddUpper() {
		return getCommand().isAddUpper();
	}

	public void setAddUpper(boolean addUpper) {
		// Passed straight to the wrapped command, so it must be set before execute.
		getCommand().setAddUpper(addUpper);
	}

	/**
	 * Creates the command which is wrapped by this editor command.
	 * 
	 * @return the {@link AddRowCommand} which is wrapped by
	 *         {@link AddRowEditorCommand}
	 */
	protected static AddRowCommand createCommand() {
		return new AddRowCommand();
	}

	/**
	 * return the wrapper which can be used to test the creation of this command.
	 * Because of an instance of this class should not be created only for
	 * testing on whether a command can be executed or not, the
	 * {@link AddRowEditorCommand} is not used, but a wrapper for testing.
	 */
	public static ICommandWrapper getWrapper() {
		return new ICommandWrapper() {

			// Each check builds a fresh AddRowCommand, so no state is shared between checks or
			// with real commands.
			public boolean canExecute(final List<Element> elements, final String... options) {
				final AddRowCommand command = createCommand();
				return command.canExecute(elements, options);
			}
		};
	}
}
