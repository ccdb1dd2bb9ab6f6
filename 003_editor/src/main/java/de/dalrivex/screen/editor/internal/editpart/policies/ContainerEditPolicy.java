package de.dalrivex.screen.editor.internal.editpart.policies;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;

import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateRequest;

/**
 * Container policy of the screen containers (frames, cells). Elements are
 * created by the layout policies, so this one creates nothing itself; in a
 * read-only screen it answers no request.
 */
public class ContainerEditPolicy extends org.eclipse.gef.editpolicies.ContainerEditPolicy implements IScreenEditorPolicy {

	private final IScreenEditorAccess screenEditorAccess;

	public ContainerEditPolicy(IScreenEditorAccess screenEditorAccess) {
		this.screenEditorAccess = screenEditorAccess;
	}

	@Override
	public IScreenEditorAccess getScreenEditorAccess() {
		return screenEditorAccess;
	}

	@Override
	public Command getCommand(Request request) {
		// The supplier defers super.getCommand, so in a read-only screen no command is ever built.
		return getCommandUnlessReadOnly(() -> super.getCommand(request));
	}

	@Override
	protected Command getCreateCommand(CreateRequest request) {
		// Null: creation is answered by the layout policies, so this policy never creates an
		// element.
		return null;
	}
}
