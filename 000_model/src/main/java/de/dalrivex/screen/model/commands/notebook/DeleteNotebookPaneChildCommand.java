/*
 * Removes one pane from the notebook layout set on the command. Pane and layout are set
 * separately; the pane is checked only against the layout's pane list, not its own container.
 */
package de.dalrivex.screen.model.commands.notebook;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.core.NotebookLayout;
import de.dalrivex.screen.model.core.NotebookPane;

import org.eclipse.emf.ecore.EObject;

/**
 * Deletes a pane, a child of a notebook layout (the delete action of the editor); the last pane stays.
 */
public class DeleteNotebookPaneChildCommand extends AbstractModelCommand {

	private NotebookPane pane;
	private NotebookLayout layout;

	public NotebookPane getPane() {
		return pane;
	}

	public void setNotebookPane(NotebookPane pane) {
		this.pane = pane;
	}

	public NotebookLayout getLayout() {
		return layout;
	}

	public void setNotebookLayout(NotebookLayout layout) {
		this.layout = layout;
	}

	@Override
	protected EObject getContext() {
		return layout;
	}

	@Override
	protected boolean prepare() {
		// Refuses a null pane, a pane not in this layout and any removal that would leave no pane.
		// With two panes, one may go.
		return layout != null && layout.getNotebookPanes().contains(pane) && layout.getNotebookPanes().size() > 1;
	}

	@Override
	protected void doExecute() {
		layout.getNotebookPanes().remove(pane);
	}
}
