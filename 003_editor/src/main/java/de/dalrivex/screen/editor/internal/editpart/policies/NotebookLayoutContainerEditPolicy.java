package de.dalrivex.screen.editor.internal.editpart.policies;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;

/**
 * Container policy of a notebook layout: its children are the panes, which
 * are added by the pane commands, not created by a tool.
 */
public class NotebookLayoutContainerEditPolicy extends ContainerEditPolicy {

	public NotebookLayoutContainerEditPolicy(IScreenEditorAccess screenEditorAccess) {
		super(screenEditorAccess);
	}

}
