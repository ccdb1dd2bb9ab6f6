package de.dalrivex.screen.editor.internal.editpart.policies;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editpart.policies.ElementEditPolicy;

/**
 * Component policy of a notebook layout: it is deleted from its container
 * like any element; nothing is added to it by drag and drop (no add command,
 * as in {@link ElementEditPolicy}).
 */
public class NotebookLayoutEditPolicy extends ElementEditPolicy {

	/**
	 * No override: all behaviour comes unchanged from ElementEditPolicy.
	 */
	public NotebookLayoutEditPolicy(IScreenEditorAccess screenEditorAccess) {
		super(screenEditorAccess);
	}
}
