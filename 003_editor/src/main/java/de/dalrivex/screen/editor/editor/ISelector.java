/*
 * Single callback that receives a model Element to select.
 */
package de.dalrivex.screen.editor.editor;

import de.dalrivex.screen.model.core.Element;

public interface ISelector {

	void selectModelElement(Element element);

}
