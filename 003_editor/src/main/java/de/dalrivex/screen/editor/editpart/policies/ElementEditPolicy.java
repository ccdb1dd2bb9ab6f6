package de.dalrivex.screen.editor.editpart.policies;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.internal.commands.edit.DeleteContainerElementEditorCommand;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ElementContainer;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.requests.GroupRequest;

/**
 * Component policy of the screen elements: deletes an element from its
 * container; resize and add are left to subclasses. Read-only screens give no
 * commands.
 */
public class ElementEditPolicy extends ComponentEditPolicy {

	private final IScreenEditorAccess screenEditorAccess;

	public ElementEditPolicy(IScreenEditorAccess screenEditorAccess) {
		this.screenEditorAccess = screenEditorAccess;
	}

	public IScreenEditorAccess getScreenEditorAccess() {
		return screenEditorAccess;
	}

	public boolean isReadOnly() {
		// A missing editor access or a missing input counts as read-only, so no command is built.
		return getScreenEditorAccess() == null || getScreenEditorAccess().getScreenEditorInput() == null
				|| getScreenEditorAccess().getScreenEditorInput().isReadOnly();
	}

	@Override
	public Command getCommand(Request request) {
		if (isReadOnly()) {
			return null;
		}
		// The instanceof check guards the cast; a resize request of another class falls through to
		// the base policy.
		if (RequestConstants.REQ_RESIZE.equals(request.getType()) && request instanceof ChangeBoundsRequest) {
			return getResizeCommand((ChangeBoundsRequest) request);
		}
		if (RequestConstants.REQ_ADD.equals(request.getType())) {
			return getAddCommand(request);
		}
		// Delete requests reach createDeleteCommand through the base policy.
		return super.getCommand(request);
	}

	/**
	 * @return the command that resizes the host, null if it can't be resized
	 */
	protected Command getResizeCommand(ChangeBoundsRequest request) {
		return null;
	}

	/**
	 * @return the command that adds other elements to the host, null by
	 *         default
	 */
	protected Command getAddCommand(Request request) {
		return null;
	}

	@Override
	protected Command createDeleteCommand(GroupRequest deleteRequest) {
		Object model = getHost().getModel();
		if (!(model instanceof Element)) {
			return null;
		}
		// Only an element directly held by an ElementContainer can be deleted; any other parent
		// gives no command.
		EObject parent = ((Element) model).eContainer();
		if (!(parent instanceof ElementContainer)) {
			return null;
		}
		DeleteContainerElementEditorCommand command = new DeleteContainerElementEditorCommand(getScreenEditorAccess());
		command.setElement((Element) model);
		command.setParent((ElementContainer) parent);
		return command;
	}
}
