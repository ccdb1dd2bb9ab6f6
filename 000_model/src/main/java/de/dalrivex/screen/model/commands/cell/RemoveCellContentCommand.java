/*
 * Empties a cell in one undoable step: the base command records the cell's tree while the element
 * list is cleared.
 */
package de.dalrivex.screen.model.commands.cell;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.core.Cell;

import org.eclipse.emf.ecore.EObject;

/**
 * Removes all elements of a cell.
 */
public class RemoveCellContentCommand extends AbstractModelCommand {

	private Cell cell;

	public Cell getCell() {
		return cell;
	}

	public void setCell(Cell cell) {
		this.cell = cell;
	}

	@Override
	protected EObject getContext() {
		return cell;
	}

	@Override
	protected boolean prepare() {
		// A null cell or an already empty one gives false, so nothing is recorded and canUndo
		// stays false.
		return cell != null && !cell.getElements().isEmpty();
	}

	@Override
	protected void doExecute() {
		cell.getElements().clear();
	}
}
