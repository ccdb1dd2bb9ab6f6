/*
 * Lets an editor object expose the model Element it represents.
 */
package de.dalrivex.screen.editor.adapter;

import de.dalrivex.screen.model.core.Element;

public interface IElementAdapter {

	public Element getElement();

}
