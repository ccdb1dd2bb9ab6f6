package de.dalrivex.screen.editor.gui.internal.figure;

import org.eclipse.swt.graphics.Color;

/**
 * A class implementing IVisualGroupline is used by the figure classes to update themselves.
 * <p>
 * The implementing class knows which Controller is used and handles a correct update.
 */
public interface IVisualGroupline {

	public String getMessage();

	/**
	 * GrouplineEditPart keeps ownership of the colors it returns and disposes them itself.
	 */
	public Color getBackgroundColor();

	public Color getForegroundColor();

	public boolean isReadOnly();

	String getScoped();

}
