package de.dalrivex.screen.model.commands.grid;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.commands.utils.GridUtil;
import de.dalrivex.screen.model.commands.utils.MessageUtil;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.GridLayout;
import de.dalrivex.screen.model.core.NotebookLayout;
import de.dalrivex.screen.model.core.NotebookPane;
import de.dalrivex.screen.model.screen.Screen;

import org.eclipse.emf.ecore.EObject;

/**
 * Surrounds a grid layout with a notebook layout: the notebook layout (a new one unless given) takes the grid
 * layout's place, and the grid layout becomes the content of a new first pane named with the default page name.
 */
public class SurroundGridLayoutWithNotebookLayoutCommand extends AbstractModelCommand {

	private Screen screen;
	private GridLayout gridLayout;
	private NotebookLayout notebookLayout;
	private String defaultPageName;

	public void setScreen(Screen screen) {
		this.screen = screen;
	}

	public GridLayout getGridLayout() {
		return gridLayout;
	}

	public void setGridLayout(GridLayout gridLayout) {
		this.gridLayout = gridLayout;
	}

	public NotebookLayout getNotebookLayout() {
		return notebookLayout;
	}

	public void setNotebookLayout(NotebookLayout notebookLayout) {
		this.notebookLayout = notebookLayout;
	}

	public void setDefaultPageName(String defaultPageName) {
		this.defaultPageName = defaultPageName;
	}

	@Override
	protected EObject getContext() {
		return gridLayout;
	}

	@Override
	protected boolean prepare() {
		return gridLayout != null && gridLayout.eContainer() != null;
	}

	@Override
	protected void doExecute() {
		// A notebook layout that already has a container is not reused; a new one is made so the
		// given one is not moved from its place.
		if (notebookLayout == null || notebookLayout.eContainer() != null) {
			notebookLayout = CoreFactory.eINSTANCE.createNotebookLayout();
		}
		NotebookPane pane = CoreFactory.eINSTANCE.createNotebookPane();
		// "Page" is used when no default page name is set.
		String name = defaultPageName == null ? "Page" : defaultPageName; //$NON-NLS-1$
		pane.setLabel(MessageUtil.createMessageEntry(name, name, screen));
		// The new pane comes before any panes a given notebook layout already has.
		notebookLayout.getNotebookPanes().add(0, pane);
		// The notebook layout takes the grid's place first; moving the grid into the pane
		// afterwards takes it out of its old container.
		GridUtil.replace(gridLayout, notebookLayout);
		pane.getElements().add(gridLayout);
	}
}
