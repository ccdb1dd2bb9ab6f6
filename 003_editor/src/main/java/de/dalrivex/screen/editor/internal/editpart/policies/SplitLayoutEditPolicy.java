package de.dalrivex.screen.editor.internal.editpart.policies;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;

/**
 * Layout policy of a split layout. Its children are the split panes, which
 * are selected but neither created nor dragged here (the split commands do
 * that).
 */
public class SplitLayoutEditPolicy extends FixedChildrenLayoutEditPolicy {

	/**
	 * All behaviour comes from FixedChildrenLayoutEditPolicy: no create, no move, no drag.
	 */
	public SplitLayoutEditPolicy(IScreenEditorAccess screenEditorAccess) {
		super(screenEditorAccess);
	}
}
