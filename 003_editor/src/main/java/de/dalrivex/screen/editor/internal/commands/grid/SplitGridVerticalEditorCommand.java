/*
 * Wraps a SplitGridVerticalCommand for the editor. After execute the selection moves to the
 * command's new layout, and after undo it goes back to the original layout.
 */
package de.dalrivex.screen.editor.internal.commands.grid;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.grid.SplitGridVerticalCommand;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.GridLayout;

public class SplitGridVerticalEditorCommand extends EmfGefWrapperCommand<SplitGridVerticalCommand> {

	public SplitGridVerticalEditorCommand(IScreenEditorAccess screenEditorAccess) {
		super(new SplitGridVerticalCommand(), screenEditorAccess);
	}

	@Override
	protected Element getSelectedModelElementAfterExecute() {
		return getCommand().getNewLayout();
	}

	@Override
	protected Element getSelectedModelElementAfterUndo() {
		return  getCommand().getLayout();
	}

	/**
	 * The grid to split is stored only in the wrapped command, which getLayout later returns.
	 */
	public void setLayout(GridLayout layout) {
		getCommand().setLayout(layout);
	}



}
