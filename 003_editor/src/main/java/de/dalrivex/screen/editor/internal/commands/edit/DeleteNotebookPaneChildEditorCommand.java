/*
 * Editor wrapper that removes a pane from a notebook layout through
 * DeleteNotebookPaneChildCommand; pane and layout are forwarded to it as given.
 */
package de.dalrivex.screen.editor.internal.commands.edit;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.notebook.DeleteNotebookPaneChildCommand;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.NotebookLayout;
import de.dalrivex.screen.model.core.NotebookPane;

public class DeleteNotebookPaneChildEditorCommand extends EmfGefWrapperCommand<DeleteNotebookPaneChildCommand> {

	public DeleteNotebookPaneChildEditorCommand(IScreenEditorAccess screenEditorAccess) {
		super(new DeleteNotebookPaneChildCommand(), screenEditorAccess);
	}

	@Override
	protected Element getSelectedModelElementAfterExecute() {
		// Selection goes to the layout after execute and back to the pane after undo, both read
		// from the wrapped command rather than kept here.
		return getCommand().getLayout();
	}

	@Override
	protected Element getSelectedModelElementAfterUndo() {
		return getCommand().getPane();
	}

	public void setNotebookPane(NotebookPane pane) {
		getCommand().setNotebookPane(pane);
	}

	public void setNotebookLayout(NotebookLayout parent) {
		getCommand().setNotebookLayout(parent);
	}

}
