package de.dalrivex.screen.editor.internal.figure;

import de.dalrivex.screen.model.core.MetaInfo;

import org.eclipse.swt.graphics.Color;

/**
 * Visual representation of a cell of a grid.
 */
public interface IVisualCell {

	/**
	 * @return the layout data of the cell's children (alignment within the cell)
	 */
	FixedGridData getGridData();

	/**
	 * @return the number of elements in the cell
	 */
	int getElementsCount();

	/**
	 * @return the background color of the cell
	 */
	Color getBackgroundColor();

	/**
	 * @return whether the cell holds no element
	 */
	boolean isEmpty();

	/**
	 * @return the column of the cell in its grid
	 */
	int getColumn();

	/**
	 * @return the row of the cell in its grid
	 */
	int getRow();

	/**
	 * @return the number of columns the cell spans
	 */
	int getColumnSpan();

	/**
	 * @return the number of rows the cell spans
	 */
	int getRowSpan();

	/**
	 * @return the meta infos (stretch, insets) of the cell's column and row
	 */
	MetaInfo[] getMetaInfo();

}
