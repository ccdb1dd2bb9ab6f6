/*
 * Initializer for Input elements: isInstanceoOf matches Input instances, including any subtypes,
 * and initElement makes no change and returns true.
 */
package de.dalrivex.screen.editor.internal.initializer;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.initializer.IInitElement;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.Input;

public class InitInputElement implements IInitElement {

	public InitInputElement() {		
	}

	@Override
	public boolean initElement(Element element, IScreenEditorAccess editor) {
		// True unconditionally; nothing on the element is set.
		return true;
	}

	@Override
	public boolean isInstanceoOf(Element element) {
		return element instanceof Input;
	}

}
