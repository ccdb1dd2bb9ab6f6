/*
 * Gives access to a frame's model, its GEF edit domain, its read-only state and its screen
 * context.
 */
package de.dalrivex.screen.editor.adapter;

import de.dalrivex.screen.editor.editor.IScreenContext;
import de.dalrivex.screen.model.core.Frame;

import org.eclipse.gef.EditDomain;

public interface IFramePage {

	public Frame getFrame();

	public EditDomain getEditDomain();
	
	public boolean isReadOnly();

	public IScreenContext getScreenContext();
}
