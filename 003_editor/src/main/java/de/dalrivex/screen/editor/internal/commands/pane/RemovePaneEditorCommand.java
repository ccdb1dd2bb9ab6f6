package de.dalrivex.screen.editor.internal.commands.pane;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.pane.RemovePaneCommand;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.NotebookPane;

/**
 * The Class RemovePaneEditorCommand.
 */
public class RemovePaneEditorCommand extends EmfGefWrapperCommand<RemovePaneCommand> {

	/** The Constant ID. */
	public static final String ID = RemovePaneEditorCommand.class.getName();

	/**
	 * Instantiates a new removes the pane editor command.
	 *
	 * @param access the access
	 */
	public RemovePaneEditorCommand(final IScreenEditorAccess access) {
		super(new RemovePaneCommand(), access);
	}

	/* (non-Javadoc)
	 * @see de.dalrivex.screen.editor.commands.EmfGefWrapperCommand#getSelectedModelElementAfterExecute()
	 */
	@Override
	protected Element getSelectedModelElementAfterExecute() {
		// Removing index 3 selects index 2. Removing index 0 or 1 falls through to index 0 when
		// panes remain; with no panes left, the notebook layout itself is selected.
		if (getCommand().getOldIndex() - 1 > 0) {
			return (Element)getCommand().getParent().getNotebookPanes().get(getCommand().getOldIndex() - 1);
		} else {
			if (getCommand().getParent().getNotebookPanes().size() > 0) {
				return (Element) getCommand().getParent().getNotebookPanes().get(0);
			} else {
				return getCommand().getParent();
			}			
		}
	}

	/* (non-Javadoc)
	 * @see de.dalrivex.screen.editor.commands.EmfGefWrapperCommand#getSelectedModelElementAfterUndo()
	 */
	@Override
	protected Element getSelectedModelElementAfterUndo() {
		// Undo selects the removed pane again.
		return getCommand().getNotebookPane();
	}

	
	/**
	 * Sets the page.
	 *
	 * @param pane the new page
	 */
	public void setPage(final NotebookPane pane) {
		// Named setPage but sets the notebook pane to remove.
		getCommand().setNotebookPane(pane);
	}
}
