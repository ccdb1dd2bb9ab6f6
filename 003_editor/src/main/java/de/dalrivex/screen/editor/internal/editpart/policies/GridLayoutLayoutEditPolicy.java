package de.dalrivex.screen.editor.internal.editpart.policies;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.internal.editpart.CellEditPart;
import de.dalrivex.screen.editor.internal.handles.CellHandleKit;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.editpolicies.NonResizableEditPolicy;

/**
 * Layout policy of a grid layout. Its children are the cells: they are not
 * dragged, and a selected cell shows the handles to add and remove rows and
 * columns. Elements are created in the cells, not in the grid.
 */
public class GridLayoutLayoutEditPolicy extends FixedChildrenLayoutEditPolicy {

	public GridLayoutLayoutEditPolicy(IScreenEditorAccess screenEditorAccess) {
		super(screenEditorAccess);
	}

	@Override
	protected EditPolicy createChildEditPolicy(EditPart child) {
		NonResizableEditPolicy policy = new NonResizableEditPolicy() {

			@SuppressWarnings({ "rawtypes", "unchecked" })
			@Override
			protected List createSelectionHandles() {
				// Cells in an editable screen get the row and column handles. Anything else, or a
				// read-only screen, gets the default handles.
				if (!(getHost() instanceof CellEditPart) || isReadOnly()) {
					return super.createSelectionHandles();
				}
				List<IFigure> handles = new ArrayList<IFigure>();
				// CellHandleKit fills the list, which replaces the default selection handles
				// entirely.
				CellHandleKit.addHandles((CellEditPart) getHost(), handles, getScreenEditorAccess());
				return handles;
			}
		};
		// Cells stay fixed. Only the handles change the grid, never a drag.
		policy.setDragAllowed(false);
		return policy;
	}
}
