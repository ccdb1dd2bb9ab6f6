package de.dalrivex.screen.editor.internal.figure.impl.grid;

import de.dalrivex.screen.editor.internal.figure.FixedGridData;
import de.dalrivex.screen.editor.internal.figure.FixedGridLayout;

import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.IFigure;

/**
 * A {@link FixedGridLayout} for children whose constraints are Draw2d {@link GridData}, with a
 * margin of its own on each side (the Draw2d grid layout has one margin for left and right and
 * one for top and bottom).
 */
public class GridLayout extends FixedGridLayout {

	@Override
	protected FixedGridData getGridData(IFigure child) {
		Object constraint = getConstraint(child);
		// Constraints of any other kind, null included, are left to the fixed grid layout.
		if (!(constraint instanceof GridData)) {
			return super.getGridData(child);
		}
		GridData gridData = (GridData) constraint;
		// Only the fields listed below are carried over. A new FixedGridData is built on each
		// call, so changing it never changes the child's own constraint.
		FixedGridData data = new FixedGridData();
		data.horizontalAlignment = gridData.horizontalAlignment;
		data.verticalAlignment = gridData.verticalAlignment;
		data.grabExcessHorizontalSpace = gridData.grabExcessHorizontalSpace;
		data.grabExcessVerticalSpace = gridData.grabExcessVerticalSpace;
		data.horizontalSpan = gridData.horizontalSpan;
		data.verticalSpan = gridData.verticalSpan;
		data.horizontalIndent = gridData.horizontalIndent;
		data.widthHint = gridData.widthHint;
		data.heightHint = gridData.heightHint;
		return data;
	}
}
