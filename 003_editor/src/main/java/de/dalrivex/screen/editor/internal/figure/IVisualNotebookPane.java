package de.dalrivex.screen.editor.internal.figure;

import org.eclipse.draw2d.Border;
import org.eclipse.swt.graphics.Color;

/**
 * Visual representation of a pane (tab) of a notebook.
 */
public interface IVisualNotebookPane {

	/**
	 * @return the scope of the pane
	 */
	String getScope();

	/**
	 * @return the title of the pane
	 */
	String getMessage();

	/**
	 * @return the background color of the pane
	 */
	Color getBackgroundColor();

	/**
	 * @return the border of the pane
	 */
	Border getBorder();

	/**
	 * @return whether the pane has a scope
	 */
	boolean isScoped();

}
