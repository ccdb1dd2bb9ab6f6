package de.dalrivex.screen.editor.internal.commands.pane;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.pane.ReorderPaneCommand;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.NotebookLayout;
import de.dalrivex.screen.model.core.NotebookPane;

import java.util.List;

/**
 * The Class ReorderPaneEditorCommand.
 */
public class ReorderPaneEditorCommand extends EmfGefWrapperCommand<ReorderPaneCommand> {

	/** The Constant ID. */
	public static final String ID = ReorderPaneEditorCommand.class.getName();

	/**
	 * Instantiates a new reorder pane editor command.
	 *
	 * @param access the access
	 */
	public ReorderPaneEditorCommand(final IScreenEditorAccess access) {
		super(new ReorderPaneCommand(), access);
	}
	
	/**
	 * Sets the panes.
	 *
	 * @param newOrder the new panes
	 */
	public void setPanes(final List<NotebookPane> newOrder) {
		// The new order is passed straight to the model command.
		getCommand().setNotebookPanes(newOrder);
	}
	

	/* (non-Javadoc)
	 * @see de.dalrivex.screen.editor.commands.EmfGefWrapperCommand#getSelectedModelElementAfterExecute()
	 */
	@Override
	protected Element getSelectedModelElementAfterExecute() {
		// Both execute and undo select the notebook layout, not any single pane, since every pane
		// may have moved.
		return getCommand().getNotebookLayout();
	}

	/* (non-Javadoc)
	 * @see de.dalrivex.screen.editor.commands.EmfGefWrapperCommand#getSelectedModelElementAfterUndo()
	 */
	@Override
	protected Element getSelectedModelElementAfterUndo() {
		return getCommand().getNotebookLayout();
	}

	/**
	 * Sets the notebook layout.
	 *
	 * @param notebookLayout the new notebook layout
	 */
	public void setNotebookLayout(final NotebookLayout notebookLayout) {
		getCommand().setNotebookLayout(notebookLayout);
	}
	
	
}
