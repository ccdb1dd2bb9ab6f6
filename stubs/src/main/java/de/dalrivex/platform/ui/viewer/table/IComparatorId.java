package de.dalrivex.platform.ui.viewer.table;

/**
 * Stand-in for the platform UI library (outside code that cannot be had): a comparator of the
 * elements of one table column, known by an id.
 */
public interface IComparatorId {

	/**
	 * Compares two elements of the table.
	 * 
	 * @return a negative number, zero or a positive number as the first element sorts before, equal
	 *         to or after the second
	 */
	int compare(Object o1, Object o2);

	/**
	 * @return the id of the comparator (one per column)
	 */
	String getId();
}
