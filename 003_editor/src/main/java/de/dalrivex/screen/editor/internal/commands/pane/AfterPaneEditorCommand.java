package de.dalrivex.screen.editor.internal.commands.pane;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.pane.AfterPaneCommand;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.NotebookPane;

/**
 * The Class AfterPaneEditorCommand.
 */
public class AfterPaneEditorCommand extends EmfGefWrapperCommand<AfterPaneCommand> {

	/**
	 * Instantiates a new after pane editor command.
	 *
	 * @param access the access
	 */
	public AfterPaneEditorCommand(final IScreenEditorAccess access) {
		super(new AfterPaneCommand(), access);
	}
	
	/**
	 * Sets the notebook pane.
	 *
	 * @param pane the new notebook pane
	 */
	public void setNotebookPane(final NotebookPane pane) {
		getCommand().setNotebookPane(pane);
	}

	/* (non-Javadoc)
	 * @see de.dalrivex.screen.editor.commands.EmfGefWrapperCommand#getSelectedModelElementAfterExecute()
	 */
	@Override
	protected Element getSelectedModelElementAfterExecute() {
		// Selects the pane one position after its old index, e.g. old index 2 selects index 3. The
		// index must be valid in the current pane list or get() throws.
		return (Element)getCommand().getNotebookLayout().getNotebookPanes().get(getCommand().getOldIndex() + 1);
	}

	/* (non-Javadoc)
	 * @see de.dalrivex.screen.editor.commands.EmfGefWrapperCommand#getSelectedModelElementAfterUndo()
	 */
	@Override
	protected Element getSelectedModelElementAfterUndo() {
		// Undo selects the pane at the old index again.
		return (Element)getCommand().getNotebookLayout().getNotebookPanes().get(getCommand().getOldIndex());
	}

}
