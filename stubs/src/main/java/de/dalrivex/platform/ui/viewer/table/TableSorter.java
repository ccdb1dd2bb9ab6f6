package de.dalrivex.platform.ui.viewer.table;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Stand-in for the platform UI library (outside code that cannot be had): sorts a table viewer by
 * the column the user clicked last. Each {@link AbstractViewerColumn} registers its comparator
 * here on {@link AbstractViewerColumn#init}; clicking the same column again reverses the order.
 */
public class TableSorter extends ViewerComparator {

	private final Map<Integer, IComparatorId> comparators = new HashMap<Integer, IComparatorId>();

	private final Map<Integer, TableColumn> columns = new HashMap<Integer, TableColumn>();

	private int column = -1;

	private boolean descending = false;

	/** Registers the comparator and the table column of a column id. */
	void addColumn(int columnId, IComparatorId comparator, TableColumn tableColumn) {
		comparators.put(columnId, comparator);
		columns.put(columnId, tableColumn);
	}

	/**
	 * Sorts by the given column; if it is the column already sorted by, the order is reversed.
	 * 
	 * @param columnId the id of the column ({@link AbstractViewerColumn#getColumnId()})
	 */
	public void setColumn(int columnId) {
		if (columnId == column) {
			descending = !descending;
		} else {
			column = columnId;
			descending = false;
		}
		TableColumn tableColumn = columns.get(columnId);
		if (tableColumn != null && !tableColumn.isDisposed()) {
			tableColumn.getParent().setSortColumn(tableColumn);
			tableColumn.getParent().setSortDirection(descending ? SWT.DOWN : SWT.UP);
		}
	}

	/** @return the id of the column sorted by, -1 if none */
	public int getColumn() {
		return column;
	}

	/** @return <code>true</code> if the order is reversed */
	public boolean isDescending() {
		return descending;
	}

	@Override
	public int compare(Viewer viewer, Object e1, Object e2) {
		IComparatorId comparator = comparators.get(column);
		if (comparator == null) {
			return 0;
		}
		int result = comparator.compare(e1, e2);
		return descending ? -result : result;
	}
}
