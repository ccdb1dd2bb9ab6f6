package de.dalrivex.screen.editor.internal.figure;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.internal.editpart.NotebookLayoutEditPart;

import org.eclipse.swt.graphics.Color;

/**
 * Visual representation of a notebook.
 */
public interface IVisualNotebookLayout {

	/**
	 * @return the edit part of the notebook
	 */
	NotebookLayoutEditPart getEditPart();

	/**
	 * @return the background color of the notebook
	 */
	Color getBackgroundColor();

	/**
	 * @return the access to the editor showing the notebook
	 */
	IScreenEditorAccess getScreenEditorAccess();

}
