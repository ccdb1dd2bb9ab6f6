package de.dalrivex.screen.editor.internal.figure;

import de.dalrivex.screen.model.core.FreeTextViewType;

/**
 * Visual representation of a free text field or free text dialog.
 */
public interface IVisualFreeTextInput extends IVisualTextField {

	/**
	 * @return whether the free text is shown as field or as dialog button
	 */
	FreeTextViewType getViewType();

}
