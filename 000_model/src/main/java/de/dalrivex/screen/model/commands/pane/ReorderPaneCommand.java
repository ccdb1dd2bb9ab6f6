/*
 * Rearranges a notebook layout's panes into the order of a given list, moving each pane in turn to
 * its target index.
 */
package de.dalrivex.screen.model.commands.pane;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.core.NotebookLayout;
import de.dalrivex.screen.model.core.NotebookPane;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.eclipse.emf.ecore.EObject;

/**
 * Puts the panes of a notebook layout in a new order; the order given must hold each pane once.
 */
public class ReorderPaneCommand extends AbstractModelCommand {

	private NotebookLayout notebookLayout;
	private List<NotebookPane> notebookPanes;

	public NotebookLayout getNotebookLayout() {
		return notebookLayout;
	}

	public void setNotebookLayout(NotebookLayout notebookLayout) {
		this.notebookLayout = notebookLayout;
	}

	public void setNotebookPanes(List<NotebookPane> notebookPanes) {
		// Copied, so later changes to the caller's list do not alter the order to apply.
		this.notebookPanes = notebookPanes == null ? null : new ArrayList<NotebookPane>(notebookPanes);
	}

	@Override
	protected EObject getContext() {
		return notebookLayout;
	}

	@Override
	protected boolean prepare() {
		if (notebookLayout == null || notebookPanes == null) {
			return false;
		}
		List<NotebookPane> current = notebookLayout.getNotebookPanes();
		// Same size, no duplicates and full containment make the list a permutation of the current
		// panes; an identical order is refused. Example: with current [A, B, C], [C, A, B] passes,
		// while [A, A, C] fails the set size.
		return notebookPanes.size() == current.size() && new HashSet<NotebookPane>(notebookPanes).size() == current.size()
				&& current.containsAll(notebookPanes) && !current.equals(notebookPanes);
	}

	@Override
	protected void doExecute() {
		// Each step fixes position i, and later moves only touch indexes after it. For [A, B, C]
		// to [C, A, B]: moving C to 0 gives [C, A, B], and A and B are then already in place.
		for (int i = 0; i < notebookPanes.size(); i++) {
			notebookLayout.getNotebookPanes().move(i, notebookPanes.get(i));
		}
	}
}
