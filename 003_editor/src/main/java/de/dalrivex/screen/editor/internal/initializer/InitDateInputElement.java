/*
 * Initializer for DateInput elements; initElement leaves the element and editor unchanged, and
 * isInstanceoOf accepts DateInput instances.
 */
package de.dalrivex.screen.editor.internal.initializer;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.initializer.IInitElement;
import de.dalrivex.screen.model.core.DateInput;
import de.dalrivex.screen.model.core.Element;

public class InitDateInputElement implements IInitElement {

	public InitDateInputElement() {		
	}

	@Override
	public boolean initElement(Element element, IScreenEditorAccess editor) {
		// Always true; no default values are set on the date input.
		return true;
	}

	@Override
	public boolean isInstanceoOf(Element element) {
		return element instanceof DateInput;
	}

}
