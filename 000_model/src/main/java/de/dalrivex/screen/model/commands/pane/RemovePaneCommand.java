/*
 * Removes a pane from the notebook layout that holds it and records the index it had there. The
 * layout is captured when the pane is set, so getParent still answers after the pane has left it.
 */
package de.dalrivex.screen.model.commands.pane;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.core.NotebookLayout;
import de.dalrivex.screen.model.core.NotebookPane;

import org.eclipse.emf.ecore.EObject;

/**
 * Removes a pane (with its content) from its notebook layout; the last pane stays.
 */
public class RemovePaneCommand extends AbstractModelCommand {

	private NotebookPane notebookPane;
	private NotebookLayout parent;
	private int oldIndex = -1;

	public NotebookPane getNotebookPane() {
		return notebookPane;
	}

	public void setNotebookPane(NotebookPane notebookPane) {
		this.notebookPane = notebookPane;
		// Taken at set time: a pane not yet held by a notebook layout leaves parent null, and
		// prepare then refuses.
		this.parent = notebookPane != null && notebookPane.eContainer() instanceof NotebookLayout
				? (NotebookLayout) notebookPane.eContainer() : null;
	}

	/**
	 * @return the notebook layout the pane was removed from
	 */
	public NotebookLayout getParent() {
		return parent;
	}

	public int getOldIndex() {
		return oldIndex;
	}

	@Override
	protected EObject getContext() {
		return parent;
	}

	@Override
	protected boolean prepare() {
		return parent != null && parent.getNotebookPanes().contains(notebookPane)
				&& parent.getNotebookPanes().size() > 1;
	}

	@Override
	protected void doExecute() {
		// Read before the removal. With panes [A, B, C], removing B gives oldIndex 1.
		oldIndex = parent.getNotebookPanes().indexOf(notebookPane);
		parent.getNotebookPanes().remove(notebookPane);
	}
}
