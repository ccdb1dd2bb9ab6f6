package de.dalrivex.screen.model.commands.split;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.commands.utils.GridUtil;
import de.dalrivex.screen.model.core.AxisType;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.GridLayout;
import de.dalrivex.screen.model.core.SplitLayout;
import de.dalrivex.screen.model.core.SplitPane;

import org.eclipse.emf.ecore.EObject;

/**
 * Splits a grid layout at a row or column border into two grid layouts held by the two panes of a new split
 * layout, which takes the grid layout's place.
 */
public abstract class AbstractSplitGridForSplitCommand extends AbstractModelCommand {

	private GridLayout gridLayout;
	private SplitLayout outerContainer;
	/**
	 * 0 until setBorder. GridUtil.canSplit decides whether the border fits the grid on that axis.
	 */
	private int border;

	public GridLayout getGridLayout() {
		return gridLayout;
	}

	public void setGridLayout(GridLayout gridLayout) {
		this.gridLayout = gridLayout;
	}

	protected void setBorder(int border) {
		this.border = border;
	}

	/**
	 * @return the split layout holding the two parts
	 */
	public SplitLayout getOuterContainer() {
		return outerContainer;
	}

	/** @return {@code true} to split at a row, {@code false} to split at a column */
	protected abstract boolean isSplitAtRow();

	private AxisType getAxis() {
		// A split at a row gives a ROW split layout; otherwise a COLUMN one.
		return isSplitAtRow() ? AxisType.ROW : AxisType.COLUMN;
	}

	@Override
	protected EObject getContext() {
		return gridLayout;
	}

	@Override
	protected boolean prepare() {
		// The grid must be contained, since the split layout takes its place in the container.
		if (gridLayout == null || gridLayout.eContainer() == null) {
			return false;
		}
		return GridUtil.canSplit(gridLayout, getAxis(), border);
	}

	@Override
	protected void doExecute() {
		outerContainer = CoreFactory.eINSTANCE.createSplitLayout();
		outerContainer.setAxis(getAxis());
		SplitPane first = CoreFactory.eINSTANCE.createSplitPane();
		SplitPane other = CoreFactory.eINSTANCE.createSplitPane();
		// Both panes exist before the split layout is attached.
		outerContainer.getSplitPanes().add(first);
		outerContainer.getSplitPanes().add(other);
		// attach the new layouts first, then move the cells: so the change recorder sees every change
		GridUtil.replace(gridLayout, outerContainer);
		// The grid object itself stays in use in the first pane. Only the lines moveLines takes go
		// to the second grid.
		first.getElements().add(gridLayout);
		GridLayout second = CoreFactory.eINSTANCE.createGridLayout();
		other.getElements().add(second);
		GridUtil.moveLines(gridLayout, second, getAxis(), border);
	}
}
