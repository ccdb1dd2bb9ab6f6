package de.dalrivex.screen.editor.editpart.policies;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.internal.editpart.ColumnEditPart;
import de.dalrivex.screen.editor.internal.handles.ColumnMoveLeftHandle;
import de.dalrivex.screen.editor.internal.handles.ColumnMoveRightHandle;
import de.dalrivex.screen.editor.internal.handles.RemoveColumnElementHandle;

import java.util.List;

import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.NonResizableEditPolicy;

/**
 * Drag policy of elements that are moved by drag and drop (tables, table
 * columns). A column gets handles to move it left or right and to remove it.
 * Nothing is dragged in a read-only screen.
 */
public class DndEditPolicy extends NonResizableEditPolicy {

	private final IScreenEditorAccess screenEditorAccess;

	public DndEditPolicy(IScreenEditorAccess screenEditorAccess) {
		this.screenEditorAccess = screenEditorAccess;
	}

	protected boolean isReadOnly() {
		return screenEditorAccess.getScreenEditorInput().isReadOnly();
	}

	@Override
	public boolean isDragAllowed() {
		// Drag needs both an editable screen and the base policy's permission.
		return !isReadOnly() && super.isDragAllowed();
	}

	@Override
	public Command getCommand(Request request) {
		// In a read-only screen, no request gives a command, including ones that need no drag.
		if (isReadOnly()) {
			return null;
		}
		return super.getCommand(request);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	protected List createSelectionHandles() {
		List handles = super.createSelectionHandles();
		// The move and remove handles are added only to columns, and only while the screen is
		// editable at the time the handles are created.
		if (getHost() instanceof ColumnEditPart && !isReadOnly()) {
			GraphicalEditPart owner = (GraphicalEditPart) getHost();
			handles.add(new ColumnMoveLeftHandle(owner));
			handles.add(new ColumnMoveRightHandle(owner));
			handles.add(new RemoveColumnElementHandle(owner));
		}
		return handles;
	}
}
