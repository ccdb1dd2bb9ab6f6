/*
 * Removes one element from a cell's element list and puts it back at the same position on undo;
 * setPageElement and setCell must both be called before canExecute allows running.
 */
package de.dalrivex.screen.editor.internal.commands.edit;

import de.dalrivex.screen.editor.commands.CommonCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editor.ISelector;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.Element;

public class DeleteCellChildCommand extends CommonCommand {

	private Element pageElement;
	private Cell parent;
	/**
	 * Position of the element in the cell; stays -1 until doExecute runs.
	 */
	private int index = -1;

	public DeleteCellChildCommand(IScreenEditorAccess screenEditorAccess, ISelector selector) {
		super(screenEditorAccess, selector);
	}

	@Override
	protected Element getSelectedModelElementAfterExecute() {
		return parent;
	}

	@Override
	protected Element getSelectedModelElementAfterUndo() {
		return pageElement;
	}

	@Override
	public void doExecute() {
		// The position is read before removal so restoreState can reinsert there; removing the
		// second of three elements records 1, and undo adds it back at index 1.
		index = parent.getElements().indexOf(pageElement);
		parent.getElements().remove(pageElement);
	}

	public void setPageElement(Element child) {
		this.pageElement = child;
	}

	public void setCell(Cell parent) {
		this.parent = parent;
	}

	@Override
	public void restoreState() {
		parent.getElements().add(index, pageElement);
	}

	@Override
	public boolean canExecute() {
		if (parent == null || pageElement == null) {
			return false;
		} else {
			return true;
		}
	}

}
