package de.dalrivex.screen.editor.internal.commands.pane;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.pane.AddPaneCommand;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.NotebookLayout;

import org.eclipse.draw2d.geometry.Dimension;

/**
 * The Class AddPaneEditorCommand.
 */
public class AddPaneEditorCommand extends EmfGefWrapperCommand<AddPaneCommand> {

	/** The Constant ID. */
	public static final String ID = AddPaneEditorCommand.class.getName();

	/**
	 * Instantiates a new adds the pane editor command.
	 *
	 * @param access the access
	 */
	public AddPaneEditorCommand(final IScreenEditorAccess access) {
		super(new AddPaneCommand(), access);
		// As with the notebook surround command, the screen is fixed when the command is
		// constructed.
		getCommand().setScreen(access.getScreenContext().getScreen());
	}

	/* (non-Javadoc)
	 * @see de.dalrivex.screen.editor.commands.EmfGefWrapperCommand#getSelectedModelElementAfterExecute()
	 */
	@Override
	protected Element getSelectedModelElementAfterExecute() {
		// After execute the new pane is selected; undo selects the notebook layout.
		return getCommand().getNewPane();
	}

	/* (non-Javadoc)
	 * @see de.dalrivex.screen.editor.commands.EmfGefWrapperCommand#getSelectedModelElementAfterUndo()
	 */
	@Override
	protected Element getSelectedModelElementAfterUndo() {
		return getCommand().getNotebookLayout();
	}

	
	/**
	 * Sets the pane name.
	 *
	 * @param paneName the new pane name
	 */
	public void setPaneName(final String paneName) {
		getCommand().setPaneName(paneName);
	}
	
	/**
	 * Sets the dimension.
	 *
	 * @param dim the new dimension
	 */
	public void setDimension(final Dimension dim) {
		// Width is mapped to columns and height to rows, e.g. a Dimension of 3 by 2 gives 3
		// columns and 2 rows.
		getCommand().setColumns((int) dim.width);
		getCommand().setRows((int) dim.height);
	}
	
	/**
	 * Sets the layout.
	 *
	 * @param layout the new layout
	 */
	public void setLayout(final NotebookLayout layout) {
		getCommand().setLayout(layout);
	}

}
