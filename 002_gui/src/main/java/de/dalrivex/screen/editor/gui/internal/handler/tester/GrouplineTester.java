package de.dalrivex.screen.editor.gui.internal.handler.tester;

import de.dalrivex.screen.editor.adapter.IElementAdapter;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.GridLayout;
import de.dalrivex.screen.model.core.Groupline;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.expressions.PropertyTester;

/**
 * The Property Tester for Groupline elements. Tests whether a Groupline
 * element can be converted to a Title element in the Grid.
 */
public class GrouplineTester extends PropertyTester {

	/**
	 * The Constant PROPERTY_CAN_CONVERT_GROUPLINE_TO_GRID_TITLE.
	 */
	public static final String PROPERTY_CAN_CONVERT_GROUPLINE_TO_GRID_TITLE = "canConvertGrouplineToGridTitle";

	@Override
	public boolean test(final Object receiver, final String property,
			final Object[] args, final Object expectedValue) {
		// The receiver may be an adapter wrapping the element or the element itself. Anything else
		// yields false.
		Element element = null;
		if (receiver instanceof IElementAdapter) {
			element = ((IElementAdapter) receiver).getElement();
		}

		if (receiver instanceof Element) {
			element = (Element) receiver;
		}

		if (null == element) {
			return false;
		}

		if (PROPERTY_CAN_CONVERT_GROUPLINE_TO_GRID_TITLE.equals(property)) {

			if (!(element instanceof Groupline)) {
				return false;
			}
			final Groupline groupline = (Groupline) element;

			if (groupline.eContainer() == null) {
				return false;
			}

			// Conversion is offered only when the groupline's container sits directly in a
			// GridLayout. A groupline with no container is rejected by the check above.
			if (groupline.eContainer().eContainer() instanceof GridLayout) {
				return true;
			}

			return false;
		}
		return false;
	}

	/**
	 * Gets the cells to merge: the start cell and, if it is empty, the
	 * following empty cells to its right up to the first non-empty cell.
	 * 
	 * @param cell
	 *            the start cell
	 * @return the cells to merge
	 */
	public static List<Cell> getCellsToMerge(final Cell cell) {
		// The cell's container must be a GridLayout. The start cell is always returned, even when
		// it holds elements. For example, in a row of empty A, empty B, then C holding an element,
		// starting at A gives [A, B]. A null right neighbour ends the loop.
		final List<Cell> cellsToMerge = new ArrayList<Cell>();
		Cell foundCell = cell;
		final GridLayout grid = (GridLayout) cell.eContainer();
		cellsToMerge.add(foundCell);
		while (foundCell != null && foundCell.getElements().size() == 0) {
			foundCell = grid.findRightCell(foundCell);
			if (foundCell == null) {
				continue;
			} else if (!foundCell.getElements().isEmpty()) {
				break;
			} else {
				cellsToMerge.add(foundCell);
			}
		}
		return cellsToMerge;
	}

}
