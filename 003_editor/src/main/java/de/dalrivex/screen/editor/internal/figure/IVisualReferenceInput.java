package de.dalrivex.screen.editor.internal.figure;

import de.dalrivex.screen.model.core.ViewType;

/**
 * Visual representation of a reference input field.
 */
public interface IVisualReferenceInput extends IVisualTextField {

	/**
	 * @return how the reference is shown
	 */
	ViewType getViewType();

}
