package de.dalrivex.screen.model.commands.grid;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.commands.utils.GridUtil;
import de.dalrivex.screen.model.core.AlignmentType;
import de.dalrivex.screen.model.core.AxisType;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.ElementContainer;
import de.dalrivex.screen.model.core.GridLayout;

import org.eclipse.emf.ecore.EObject;

/**
 * Splits a grid layout in two at a row (top and bottom) or at a column (left and right): the cells from the
 * border on move into a second grid layout, and a new outer grid layout of two cells holding both takes the
 * place of the split one.
 */
public abstract class AbstractSplitGridCommand extends AbstractModelCommand {

	private GridLayout layout;
	private GridLayout newLayout;
	private GridLayout secondLayout;
	/**
	 * The two new cells take the parent cell's alignment unless this is set to false.
	 */
	private boolean useAligmentFromParent = true;

	public GridLayout getLayout() {
		return layout;
	}

	public void setLayout(GridLayout layout) {
		this.layout = layout;
	}

	/**
	 * @return the outer grid layout holding the two parts
	 */
	public GridLayout getNewLayout() {
		return newLayout;
	}

	/**
	 * @return the grid layout holding the lower or right part
	 */
	public GridLayout getSecondLayout() {
		return secondLayout;
	}

	/**
	 * @param useAligmentFromParent {@code true}: the two new cells take the alignment of the cell the split grid
	 *            lay in; otherwise (or outside a cell) they fill
	 */
	public void setUseAligmentFromParent(boolean useAligmentFromParent) {
		this.useAligmentFromParent = useAligmentFromParent;
	}

	/** @return the border to split at (row or column), or -1 */
	protected abstract int getBorder();

	/** @return {@code true} to split at a row, {@code false} to split at a column */
	protected abstract boolean isSplitAtRow();

	private AxisType getAxis() {
		return isSplitAtRow() ? AxisType.ROW : AxisType.COLUMN;
	}

	@Override
	protected EObject getContext() {
		return layout;
	}

	@Override
	protected boolean prepare() {
		// A grid without a container has no place to be replaced in.
		if (layout == null || layout.eContainer() == null) {
			return false;
		}
		return GridUtil.canSplit(layout, getAxis(), getBorder());
	}

	@Override
	protected void doExecute() {
		int border = getBorder();
		// Read before the replace, which takes the layout out of this container.
		EObject container = layout.eContainer();
		newLayout = isSplitAtRow() ? GridUtil.createGrid(1, 2) : GridUtil.createGrid(2, 1);
		for (Cell cell : newLayout.getCells()) {
			// The alignment comes from the cell the split layout lay in; outside a cell both new
			// cells fill.
			if (useAligmentFromParent && container instanceof Cell) {
				cell.setAlignmentX(((Cell) container).getAlignmentX());
				cell.setAlignmentY(((Cell) container).getAlignmentY());
			} else {
				cell.setAlignmentX(AlignmentType.FILL);
				cell.setAlignmentY(AlignmentType.FILL);
			}
		}
		// attach the new layouts first, then move the cells: so the change recorder sees every change
		GridUtil.replace(layout, newLayout);
		// The split layout goes into the first cell and keeps the lines before the border.
		place(newLayout.getCells().get(0), layout);
		// The second layout is attached before moveLines, so the recorder sees the cells moving
		// into it.
		secondLayout = CoreFactory.eINSTANCE.createGridLayout();
		place(newLayout.getCells().get(1), secondLayout);
		// Moves the lines from the border on into the second layout.
		GridUtil.moveLines(layout, secondLayout, getAxis(), border);
	}

	private static void place(ElementContainer cell, GridLayout grid) {
		cell.getElements().add(grid);
	}
}
