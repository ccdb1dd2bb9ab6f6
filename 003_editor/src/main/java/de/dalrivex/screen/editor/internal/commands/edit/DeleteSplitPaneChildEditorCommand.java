/*
 * Editor wrapper for removing a child element from a split pane via DeleteSplitPaneChildCommand;
 * child and split pane are passed straight to it.
 */
package de.dalrivex.screen.editor.internal.commands.edit;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.split.DeleteSplitPaneChildCommand;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.SplitPane;

public class DeleteSplitPaneChildEditorCommand extends EmfGefWrapperCommand<DeleteSplitPaneChildCommand> {

	public DeleteSplitPaneChildEditorCommand(IScreenEditorAccess screenEditorAccess) {
		super(new DeleteSplitPaneChildCommand(), screenEditorAccess);
	}

	@Override
	protected Element getSelectedModelElementAfterExecute() {
		// After execute the parent reported by the wrapped command is selected; after undo the
		// child element is.
		return getCommand().getParent();
	}

	@Override
	protected Element getSelectedModelElementAfterUndo() {
		return getCommand().getPageElement();
	}

	public void setPageElement(Element child) {
		getCommand().setPageElement(child);
	}

	public void setSplitPane(SplitPane parent) {
		getCommand().setSplitPane(parent);
	}

}
