/*
 * Gives the connected model element that a resize acts on.
 */
package de.dalrivex.screen.editor.editpart;

import de.dalrivex.screen.model.core.ConnectedElement;

public interface IResizeable {
	ConnectedElement getResizeableElement();
}
