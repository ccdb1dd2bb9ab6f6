package de.dalrivex.screen.editor.internal.editpart.policies;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;

/**
 * Layout policy of a notebook layout. The panes are selected but not dragged
 * (their order is changed by the reorder dialog).
 */
public class NotebookLayoutLayoutEditPolicy extends FixedChildrenLayoutEditPolicy {

	/**
	 * All behaviour comes from FixedChildrenLayoutEditPolicy: no create, no move, no drag.
	 */
	public NotebookLayoutLayoutEditPolicy(IScreenEditorAccess screenEditorAccess) {
		super(screenEditorAccess);
	}
}
