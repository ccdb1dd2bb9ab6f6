package de.dalrivex.screen.model.commands.grid;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.commands.utils.GridUtil;
import de.dalrivex.screen.model.core.AxisType;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.GridLayout;
import de.dalrivex.screen.model.core.MetaInfo;
import de.dalrivex.screen.model.core.impl.GridLayoutOperations;

import java.util.List;

import org.eclipse.emf.ecore.EObject;

/**
 * Swaps the column or row (the axis) of the cell with its neighbour before or after it (with their meta infos).
 * Applies when the neighbour exists and no cell of the two columns or rows spans more than one.
 */
public abstract class AbstractMoveLineCommand extends AbstractModelCommand {

	private final AxisType axis;
	private Cell cell;
	private boolean forward;

	protected AbstractMoveLineCommand(AxisType axis) {
		this.axis = axis;
	}

	public Cell getCell() {
		return cell;
	}

	public void setCell(Cell cell) {
		this.cell = cell;
	}

	/** @param forward {@code true} to swap with the next column or row, {@code false} with the one before */
	protected void setForward(boolean forward) {
		this.forward = forward;
	}

	public GridLayout getGridLayout() {
		return GridUtil.getGrid(cell);
	}

	/**
	 * @param options the forward or the backward word to test one direction; without either, either direction
	 *            will do
	 */
	protected boolean canMove(List<Element> elements, String[] options, String forwardWord, String backwardWord) {
		Cell c = GridUtil.singleCell(elements);
		if (c == null) {
			return false;
		}
		boolean next = CellCommand.hasOption(options, forwardWord, "true");
		boolean previous = CellCommand.hasOption(options, backwardWord, "false");
		// Neither direction asked: applies if the cell can move either way.
		if (!next && !previous) {
			return canMove(c, true) || canMove(c, false);
		}
		// If both words are given, the forward direction is tested.
		return canMove(c, next);
	}

	private boolean canMove(Cell c, boolean next) {
		GridLayout grid = GridUtil.getGrid(c);
		if (grid == null) {
			return false;
		}
		int index = GridUtil.start(c, axis);
		int target = next ? index + 1 : index - 1;
		// The neighbour must exist: the first line cannot move backward, the last cannot move
		// forward.
		if (target < 0 || target >= GridUtil.count(grid, axis)) {
			return false;
		}
		// Any cell touching either line that spans more than one blocks the move, since the swap
		// would tear it apart.
		for (Cell other : grid.getCells()) {
			boolean touches = GridUtil.covers(other, axis, index) || GridUtil.covers(other, axis, target);
			if (touches && GridUtil.span(other, axis) > 1) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected EObject getContext() {
		return getGridLayout();
	}

	@Override
	protected boolean prepare() {
		return cell != null && canMove(cell, forward);
	}

	@Override
	protected void doExecute() {
		GridLayout grid = getGridLayout();
		int index = GridUtil.start(cell, axis);
		int target = forward ? index + 1 : index - 1;
		for (Cell other : grid.getCells()) {
			// Each cell is visited once, so a cell moved to the target is never moved back in the
			// same pass.
			if (GridUtil.start(other, axis) == index) {
				GridUtil.setStart(other, axis, target);
			} else if (GridUtil.start(other, axis) == target) {
				GridUtil.setStart(other, axis, index);
			}
		}
		// Both meta infos are looked up before either is moved; otherwise the second lookup would
		// find the info just moved.
		MetaInfo info = GridLayoutOperations.findInfo(grid, axis, index);
		MetaInfo targetInfo = GridLayoutOperations.findInfo(grid, axis, target);
		if (info != null) {
			info.setLocation(target);
		}
		if (targetInfo != null) {
			targetInfo.setLocation(index);
		}
		// The grid is arranged once, after all starts and meta infos are swapped.
		grid.arrangeCells();
	}
}
