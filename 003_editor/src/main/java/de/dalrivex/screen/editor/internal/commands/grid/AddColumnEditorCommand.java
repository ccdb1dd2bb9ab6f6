package de.dalrivex.screen.editor.internal.commands.grid;

import de.dalrivex.screen.editor.commands.grid.CellCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.internal.handler.tester.ICommandWrapper;
import de.dalrivex.screen.model.commands.grid.AddColumnCommand;
import de.dalrivex.screen.model.core.Element;

import java.util.List;

/**
 * Fügt eine Spalte hinzu. Mit Getter und Setter für Parameter, anders als
 * {@link AddColumnCommand}
 * 
 */
public class AddColumnEditorCommand extends CellCommand<AddColumnCommand> {
	public static final String ID = "AddColumnEditorCommand";

	/**
	 * Derived from the fully qualified class name, e.g.
	 * "de.dalrivex.screen.editor.internal.commands.grid.AddColumnEditorCommand_before".
	 */
	public static String ID_BEFORE = AddColumnEditorCommand.class.getName()
			+ "_before";
	public static String ID_AFTER = AddColumnEditorCommand.class.getName()
			+ "_after";;

	public AddColumnEditorCommand(final IScreenEditorAccess screenEditorAccess) {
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

	public void setAddAfter(final boolean addAfter) {
		// Passed straight to the wrapped command, so it must be set before execute.
		getCommand().setAddAfter(addAfter);
	}

	/**
	 * Creates the command which is wrapped by this editor command.
	 * 
	 * @return the {@link AddColumnCommand} which is wrapped by
	 *         {@link AddColumnEditorCommand}
	 */
	protected static AddColumnCommand createCommand() {
		return new AddColumnCommand();
	}

	/**
	 * return the wrapper which can be used to test the creation of this command.
	 * Because of an instance of this class should not be created only for
	 * testing on whether a command can be executed or not, the
	 * {@link AddColumnEditorCommand} is not used, but a wrapper for testing.
	 */
	public static ICommandWrapper getWrapper() {
		return new ICommandWrapper() {

			// Each check builds a fresh AddColumnCommand, so no state is shared between checks or
			// with real commands.
			public boolean canExecute(final List<Element> elements,
					final String... options) {
				final AddColumnCommand command = createCommand();
				return command.canExecute(elements, options);
			}
		};
	}

}
