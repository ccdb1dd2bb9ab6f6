package de.dalrivex.screen.editor.initializer;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.core.Element;

public interface IInitElement {

	/**
	 * Initializes title of element.
	 * Returns true if done, false if not matching for this element
	 */
	boolean initElement(Element element, IScreenEditorAccess screenEditorAccess);

	/**
	 * Tells whether initElement applies to this element.
	 */
	boolean isInstanceoOf(Element element);

}
