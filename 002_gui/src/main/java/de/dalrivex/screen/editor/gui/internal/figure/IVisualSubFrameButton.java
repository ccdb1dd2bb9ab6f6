/*
 * Callback through which the sub-frame button figure reads its display data.
 */
package de.dalrivex.screen.editor.gui.internal.figure;

public interface IVisualSubFrameButton {

	String getMessage();

	int getColumns();

	int getRows();

	int getSubFrameNumber();

	String getScoped();
}
