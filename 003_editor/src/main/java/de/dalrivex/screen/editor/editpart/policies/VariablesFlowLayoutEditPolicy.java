package de.dalrivex.screen.editor.editpart.policies;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.internal.editor.ScreenContext;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.FlowLayoutEditPolicy;
import org.eclipse.gef.editpolicies.NonResizableEditPolicy;

/**
 * Base of the flow layout policies whose children are made from variables
 * (e.g. the columns of a table). Subclasses create, add and move the
 * children.
 */
public abstract class VariablesFlowLayoutEditPolicy extends FlowLayoutEditPolicy {

	private final IScreenEditorAccess screenEditorAccess;

	public VariablesFlowLayoutEditPolicy(IScreenEditorAccess screenEditorAccess) {
		this.screenEditorAccess = screenEditorAccess;
	}

	public IScreenEditorAccess getScreenEditorAccess() {
		return screenEditorAccess;
	}

	/**
	 * @return the context of the screen edited
	 */
	public ScreenContext getScreenContext() {
		return (ScreenContext) getScreenEditorAccess().getScreenContext();
	}

	@Override
	public Command getCommand(Request request) {
		// For a read-only screen every request gets a null command, which GEF treats as not
		// executable, so nothing can be created, added or moved.
		if (getScreenEditorAccess().getScreenEditorInput().isReadOnly()) {
			return null;
		}
		return super.getCommand(request);
	}

	@Override
	protected EditPolicy createChildEditPolicy(EditPart child) {
		// Children can be moved within the flow but get no resize handles.
		return new NonResizableEditPolicy();
	}

	/**
	 * children that bring their own drag policy (a table column with its move
	 * handles) keep it.
	 */
	@Override
	protected void decorateChild(EditPart child) {
		// The default drag policy is only added when the child has none for the primary drag role.
		if (child.getEditPolicy(EditPolicy.PRIMARY_DRAG_ROLE) == null) {
			super.decorateChild(child);
		}
	}

	/**
	 * @return true if the children are laid out from left to right
	 */
	protected boolean isLayoutHorizontal() {
		return true;
	}

	@Override
	protected boolean isHorizontal() {
		// GEF uses isHorizontal for the insertion feedback and index; subclasses override
		// isLayoutHorizontal.
		return isLayoutHorizontal();
	}

}
