package de.dalrivex.screen.editor.internal.figure;

/**
 * Visual representation of a chart.
 */
public interface IVisualChart {

	/**
	 * @return the width of the chart in characters
	 */
	int getWidth();

	/**
	 * @return the height of the chart in rows
	 */
	int getHeight();

	/**
	 * @return the scope of the chart
	 */
	String getScope();

	/**
	 * @return whether the chart is a custom element
	 */
	boolean isCustom();

}
