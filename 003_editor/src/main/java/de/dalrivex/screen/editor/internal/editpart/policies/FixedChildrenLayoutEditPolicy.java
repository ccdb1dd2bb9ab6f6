package de.dalrivex.screen.editor.internal.editpart.policies;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.LayoutEditPolicy;
import org.eclipse.gef.editpolicies.NonResizableEditPolicy;
import org.eclipse.gef.requests.CreateRequest;

/**
 * Shared part of the layout policies whose children are selected but neither
 * created nor dragged here (grid cells, split and notebook panes): in a
 * read-only screen they answer no request.
 */
public abstract class FixedChildrenLayoutEditPolicy extends LayoutEditPolicy implements IScreenEditorPolicy {

	private final IScreenEditorAccess screenEditorAccess;

	protected FixedChildrenLayoutEditPolicy(IScreenEditorAccess screenEditorAccess) {
		this.screenEditorAccess = screenEditorAccess;
	}

	@Override
	public IScreenEditorAccess getScreenEditorAccess() {
		return screenEditorAccess;
	}

	@Override
	public Command getCommand(Request request) {
		// The read-only check comes first. super.getCommand runs only in an editable screen.
		return getCommandUnlessReadOnly(() -> super.getCommand(request));
	}

	@Override
	protected EditPolicy createChildEditPolicy(EditPart child) {
		NonResizableEditPolicy policy = new NonResizableEditPolicy();
		// Children can be selected but never dragged, so no move request starts from them.
		policy.setDragAllowed(false);
		return policy;
	}

	@Override
	protected Command getCreateCommand(CreateRequest request) {
		// No create or move command: elements are created or moved elsewhere, never in this
		// layout.
		return null;
	}

	@Override
	protected Command getMoveChildrenCommand(Request request) {
		return null;
	}
}
