/*
 * Initializer for ImageReferenceInput elements under IInitElement; isInstanceoOf checks the type,
 * and initElement succeeds without modifying the element.
 */
package de.dalrivex.screen.editor.internal.initializer;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.initializer.IInitElement;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ImageReferenceInput;

public class InitImageReferenceInputElement implements IInitElement {

	public InitImageReferenceInputElement() {		
	}

	@Override
	public boolean initElement(Element element, IScreenEditorAccess editor) {
		// Always true; the editor argument goes unused.
		return true;
	}

	@Override
	public boolean isInstanceoOf(Element element) {
		// False for null and for any other Element type.
		return element instanceof ImageReferenceInput;
	}

}
