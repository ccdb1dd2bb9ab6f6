package de.dalrivex.screen.model.commands.pane;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.core.NotebookLayout;
import de.dalrivex.screen.model.core.NotebookPane;

import org.eclipse.emf.ecore.EObject;

/**
 * Moves a notebook pane one place towards the end or the start of its notebook layout.
 */
public abstract class AbstractMovePaneCommand extends AbstractModelCommand {

	private NotebookPane notebookPane;
	/**
	 * -1 until doExecute runs.
	 */
	private int oldIndex = -1;

	public void setNotebookPane(NotebookPane notebookPane) {
		this.notebookPane = notebookPane;
	}

	public NotebookPane getNotebookPane() {
		return notebookPane;
	}

	public NotebookLayout getNotebookLayout() {
		if (notebookPane != null && notebookPane.eContainer() instanceof NotebookLayout) {
			return (NotebookLayout) notebookPane.eContainer();
		}
		return null;
	}

	/**
	 * @return the pane's index before the move
	 */
	public int getOldIndex() {
		return oldIndex;
	}

	/** @return +1 to move after the next pane, -1 to move before the previous one */
	protected abstract int getDirection();

	@Override
	protected EObject getContext() {
		return notebookPane;
	}

	@Override
	protected boolean prepare() {
		NotebookLayout layout = getNotebookLayout();
		if (layout == null) {
			return false;
		}
		// Example: with three panes, the pane at 2 moving +1 gets 3 and the pane at 0 moving -1
		// gets -1. Both are out of range, so nothing moves.
		int target = layout.getNotebookPanes().indexOf(notebookPane) + getDirection();
		return target >= 0 && target < layout.getNotebookPanes().size();
	}

	@Override
	protected void doExecute() {
		NotebookLayout layout = getNotebookLayout();
		// The index is read at execution, not taken over from prepare.
		oldIndex = layout.getNotebookPanes().indexOf(notebookPane);
		// EList.move takes the new position first. Example: oldIndex 1, direction +1: the pane
		// goes to 2 and the pane at 2 moves to 1.
		layout.getNotebookPanes().move(oldIndex + getDirection(), oldIndex);
	}
}
