package de.dalrivex.screen.model.commands.grid;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.core.GridLayout;
import de.dalrivex.screen.model.core.Groupline;

import org.eclipse.emf.ecore.EObject;

/**
 * Makes the text of a groupline the title of a grid layout: the groupline's message moves to the grid layout.
 * (The editor removes the groupline's row or cell content in the same step.)
 */
public class ConvertToGridTitleCommand extends AbstractModelCommand {

	private Groupline groupline;
	private GridLayout gridLayout;

	public Groupline getGroupline() {
		return groupline;
	}

	public void setGroupline(Groupline groupline) {
		this.groupline = groupline;
	}

	public GridLayout getGridLayout() {
		return gridLayout;
	}

	public void setGridLayout(GridLayout gridLayout) {
		this.gridLayout = gridLayout;
	}

	@Override
	protected EObject getContext() {
		return gridLayout;
	}

	@Override
	protected boolean prepare() {
		// A groupline without a label fails, so the grid's existing title is never replaced by
		// null.
		return gridLayout != null && groupline != null && groupline.getLabel() != null;
	}

	@Override
	protected void doExecute() {
		// Only the label is set here; removing the groupline is left to the editor, as the class
		// comment says.
		gridLayout.setLabel(groupline.getLabel());
	}
}
