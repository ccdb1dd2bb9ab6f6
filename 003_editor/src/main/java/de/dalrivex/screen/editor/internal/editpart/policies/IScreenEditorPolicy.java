package de.dalrivex.screen.editor.internal.editpart.policies;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;

import java.util.function.Supplier;

import org.eclipse.gef.commands.Command;

/**
 * The part that the container and the layout policies of the screen share: the
 * access to the editor and, in a read-only screen, no command for any request.
 */
interface IScreenEditorPolicy {

	IScreenEditorAccess getScreenEditorAccess();

	default boolean isReadOnly() {
		// Asked again on every call, so a change of the read-only state takes effect at the next
		// request.
		return getScreenEditorAccess().getScreenEditorInput().isReadOnly();
	}

	/**
	 * @return the command of the request, or null in a read-only screen
	 */
	default Command getCommandUnlessReadOnly(Supplier<Command> command) {
		// command.get() is never called in a read-only screen.
		return isReadOnly() ? null : command.get();
	}
}
