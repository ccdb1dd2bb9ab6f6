/*
 * Builds a new notebook pane with a title message and one grid layout inside, then appends it to
 * the layout. Only the layout must be set: the name and sizes have fallbacks, and the screen is
 * passed on as given.
 */
package de.dalrivex.screen.model.commands.pane;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.commands.utils.GridUtil;
import de.dalrivex.screen.model.commands.utils.MessageUtil;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.NotebookLayout;
import de.dalrivex.screen.model.core.NotebookPane;
import de.dalrivex.screen.model.screen.Screen;

import org.eclipse.emf.ecore.EObject;

/**
 * Adds a pane named paneName at the end of a notebook layout; the pane holds a grid layout of columns x rows
 * empty cells (one cell unless given).
 */
public class AddPaneCommand extends AbstractModelCommand {

	private Screen screen;
	private NotebookLayout layout;
	private String paneName;
	private int columns = 1;
	private int rows = 1;
	private NotebookPane newPane;

	public void setScreen(Screen screen) {
		this.screen = screen;
	}

	public void setLayout(NotebookLayout layout) {
		this.layout = layout;
	}

	public NotebookLayout getNotebookLayout() {
		return layout;
	}

	public void setPaneName(String paneName) {
		this.paneName = paneName;
	}

	public void setColumns(int columns) {
		this.columns = columns;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	/**
	 * @return the pane added
	 */
	public NotebookPane getNewPane() {
		return newPane;
	}

	@Override
	protected EObject getContext() {
		return layout;
	}

	@Override
	protected boolean prepare() {
		return layout != null;
	}

	@Override
	protected void doExecute() {
		newPane = CoreFactory.eINSTANCE.createNotebookPane();
		// A null name becomes "Page", used as both the text and the key of the pane's message.
		String name = paneName == null ? "Page" : paneName; //$NON-NLS-1$
		newPane.setLabel(MessageUtil.createMessageEntry(name, name, screen));
		// Sizes below one are raised to one, so columns 0 and rows 3 become createGrid(1, 3).
		newPane.getElements().add(GridUtil.createGrid(Math.max(1, columns), Math.max(1, rows)));
		layout.getNotebookPanes().add(newPane);
	}
}
