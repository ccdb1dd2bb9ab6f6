/*
 * Puts a new groupline into one existing cell of a grid layout and widens that cell to fill
 * horizontally, recording both changes for undo.
 */
package de.dalrivex.screen.model.commands.creation;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.commands.utils.GridUtil;
import de.dalrivex.screen.model.commands.utils.MessageUtil;
import de.dalrivex.screen.model.core.AlignmentType;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.GridLayout;
import de.dalrivex.screen.model.core.Groupline;
import de.dalrivex.screen.model.screen.Screen;

import org.eclipse.emf.ecore.EObject;

/**
 * Adds a groupline with the message as its title to the cell of a grid layout at column and row; the cell's
 * content then fills it horizontally.
 */
public class AddGrouplineCommand extends AbstractModelCommand {

	private Screen screen;
	private String message;
	private GridLayout gridLayout;
	/**
	 * Together with row, addresses the cell through GridLayout.findCell; both stay 0 unless set.
	 */
	private int column;
	private int row;
	private Groupline groupline;

	public void setScreen(Screen screen) {
		this.screen = screen;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setGridLayout(GridLayout gridLayout) {
		this.gridLayout = gridLayout;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	public void setRow(int row) {
		this.row = row;
	}

	/**
	 * @return the groupline added
	 */
	public Groupline getGroupline() {
		// Null before the first execution; a redo after undo restores this same object.
		return groupline;
	}

	@Override
	protected EObject getContext() {
		return gridLayout;
	}

	@Override
	protected boolean prepare() {
		// With no cell at column and row the command does not apply and changes nothing.
		return gridLayout != null && gridLayout.findCell(column, row) != null;
	}

	@Override
	protected void doExecute() {
		// Looked up again instead of reused from prepare, because the parameters may be set after
		// a first canExecute.
		Cell cell = gridLayout.findCell(column, row);
		groupline = CoreFactory.eINSTANCE.createGroupline();
		// Without a message the groupline gets no label.
		if (message != null) {
			groupline.setLabel(MessageUtil.createMessageEntry(message, message, screen));
		}
		cell.getElements().add(groupline);
		// Done after the add; the old alignment is part of the recording, so undo puts it back as
		// well as removing the groupline.
		cell.setAlignmentX(AlignmentType.FILL);
	}
}
