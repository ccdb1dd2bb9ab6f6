package de.dalrivex.screen.editor.internal.commands.pane;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.pane.BeforePaneCommand;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.NotebookPane;

public class BeforePaneEditorCommand extends EmfGefWrapperCommand<BeforePaneCommand> {

	/**
	 * Instantiates a new before pane editor command.
	 *
	 * @param access the access
	 */
	public BeforePaneEditorCommand(final IScreenEditorAccess access) {
		// Mirror of AfterPaneEditorCommand: selection is one index lower after execute.
		super(new BeforePaneCommand(), access);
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
		// Old index 2 selects index 1. For old index 0 this index would be -1, so get() would
		// throw.
		return (Element)getCommand().getNotebookLayout().getNotebookPanes().get(getCommand().getOldIndex() - 1);
	}

	/* (non-Javadoc)
	 * @see de.dalrivex.screen.editor.commands.EmfGefWrapperCommand#getSelectedModelElementAfterUndo()
	 */
	@Override
	protected Element getSelectedModelElementAfterUndo() {
		// Undo selects the pane at the old index.
		return (Element)getCommand().getNotebookLayout().getNotebookPanes().get(getCommand().getOldIndex());
	}

}
