package de.dalrivex.screen.model.commands.split;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.commands.utils.GridUtil;
import de.dalrivex.screen.model.core.AlignmentType;
import de.dalrivex.screen.model.core.AxisType;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.GridLayout;
import de.dalrivex.screen.model.core.SplitLayout;
import de.dalrivex.screen.model.core.SplitPane;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;

/**
 * Replaces a split layout by a grid layout with one cell per pane (side by side for the axis
 * {@link AxisType#COLUMN}, one above the other for {@link AxisType#ROW}); each cell receives its pane's
 * elements.
 */
public class RemoveSplitLayoutCommand extends AbstractModelCommand {

	private SplitLayout splitLayout;
	private GridLayout gridLayout;

	public SplitLayout getSplitLayout() {
		return splitLayout;
	}

	public void setSplitLayout(SplitLayout splitLayout) {
		this.splitLayout = splitLayout;
	}

	/**
	 * @return the grid layout that replaced the split layout
	 */
	public GridLayout getGridLayout() {
		return gridLayout;
	}

	@Override
	protected EObject getContext() {
		return splitLayout;
	}

	@Override
	protected boolean prepare() {
		// The command needs a container, because the grid layout takes the split layout's place in
		// it.
		return splitLayout != null && splitLayout.eContainer() != null;
	}

	@Override
	protected void doExecute() {
		// This is a snapshot of the panes, taken before the split layout is replaced.
		List<SplitPane> panes = new ArrayList<SplitPane>(splitLayout.getSplitPanes());
		// There is always at least one cell, so a split layout without panes still becomes a 1x1
		// grid.
		int count = Math.max(1, panes.size());
		// Every axis but ROW lays the cells side by side, as columns x rows: three panes give
		// createGrid(3, 1), and ROW gives createGrid(1, 3).
		boolean sideBySide = splitLayout.getAxis() != AxisType.ROW;
		gridLayout = sideBySide ? GridUtil.createGrid(count, 1) : GridUtil.createGrid(1, count);
		// attach the grid layout first, then move the elements: so the change recorder sees every change
		GridUtil.replace(splitLayout, gridLayout);
		for (int i = 0; i < panes.size(); i++) {
			// Cell i receives pane i. createGrid adds cells row by row, so with a single row or a
			// single column the list order is the pane order.
			Cell cell = gridLayout.getCells().get(i);
			cell.setAlignmentX(AlignmentType.FILL);
			cell.setAlignmentY(AlignmentType.FILL);
			// The elements are copied first because adding them to the cell takes each one out of
			// the pane's list while that list is read.
			cell.getElements().addAll(new ArrayList<Element>(panes.get(i).getElements()));
		}
	}
}
