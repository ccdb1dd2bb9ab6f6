package de.dalrivex.screen.editor.internal.editpart.policies;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editpart.policies.ElementEditPolicy;

import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;

/**
 * Component policy of a notebook layout: it is deleted from its container
 * like any element; nothing is added to it by drag and drop.
 */
public class NotebookLayoutEditPolicy extends ElementEditPolicy {

	public NotebookLayoutEditPolicy(IScreenEditorAccess screenEditorAccess) {
		super(screenEditorAccess);
	}

	@Override
	protected Command getAddCommand(Request request) {
		return null;
	}
}
