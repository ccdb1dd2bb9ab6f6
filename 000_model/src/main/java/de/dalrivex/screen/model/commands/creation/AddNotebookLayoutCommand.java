package de.dalrivex.screen.model.commands.creation;

import de.dalrivex.screen.model.commands.utils.GridUtil;
import de.dalrivex.screen.model.commands.utils.MessageUtil;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.NotebookLayout;
import de.dalrivex.screen.model.core.NotebookPane;

/**
 * Adds a notebook layout with one pane named with the message, holding a grid layout of one empty cell.
 */
public class AddNotebookLayoutCommand extends AbstractAddElementCommand {

	public Element getNotebookLayout() {
		return getNewElement();
	}

	@Override
	protected Element create() {
		NotebookLayout layout = CoreFactory.eINSTANCE.createNotebookLayout();
		NotebookPane pane = CoreFactory.eINSTANCE.createNotebookPane();
		// Without a message the pane is named "Page", so the pane always has a label.
		String name = getMessage() == null ? "Page" : getMessage(); //$NON-NLS-1$
		pane.setLabel(MessageUtil.createMessageEntry(name, name, getScreen()));
		// The pane starts with a grid of one empty cell.
		pane.getElements().add(GridUtil.createGrid(1, 1));
		layout.getNotebookPanes().add(pane);
		return layout;
	}
}
