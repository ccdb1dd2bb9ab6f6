package de.dalrivex.screen.editor.internal.commands.grid;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.grid.SplitGridHorizontalCommand;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.GridLayout;

/**
 * Convert one {@link GridLayout} into two new {@link GridLayout}s (top and bottom) and
 * distribute all the rows of cells among those two new {@link GridLayout}s. The rows for the top are 
 * selected according to the selection being within the given top part of the {@link GridLayout}.
 * The rows for the bottom {@link GridLayout} are the remaining rows.
 */
public class SplitGridHorizontalEditorCommand extends EmfGefWrapperCommand<SplitGridHorizontalCommand> {

	/**
	 * Instantiates a new split grid horizontal editor command.
	 *
	 * @param access the access
	 */
	public SplitGridHorizontalEditorCommand(final IScreenEditorAccess access) {
		// Unlike the AtRow variant, no row is set here; the model command decides which rows go
		// into the top layout.
		super(new SplitGridHorizontalCommand(), access);
	}

	/* (non-Javadoc)
	 * @see de.dalrivex.screen.editor.commands.EmfGefWrapperCommand#getSelectedModelElementAfterExecute()
	 */
	@Override
	protected Element getSelectedModelElementAfterExecute() {
		// After execute the new layout is selected, not the original one.
		return getCommand().getNewLayout();
	}

	/* (non-Javadoc)
	 * @see de.dalrivex.screen.editor.commands.EmfGefWrapperCommand#getSelectedModelElementAfterUndo()
	 */
	@Override
	protected Element getSelectedModelElementAfterUndo() {
		// Undo restores the selection to the layout that was split.
		return  getCommand().getLayout();
	}
	
	/**
 	 * Sets the layout.
	 *
	 * @param layout the new layout
	 */
	public void setLayout(final GridLayout layout) {
		// The only input this wrapper takes; the split position comes from the model command.
		getCommand().setLayout(layout);
	}
	

}
