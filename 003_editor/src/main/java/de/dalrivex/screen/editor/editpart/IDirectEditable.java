/*
 * Exposes the message holder and the character figure that an edit part offers for direct editing.
 */
package de.dalrivex.screen.editor.editpart;

import de.dalrivex.screen.editor.figure.IVisualCharacter;
import de.dalrivex.screen.model.core.HasMessage;

public interface IDirectEditable {

	HasMessage getHasMessage();

	IVisualCharacter getEditableFigure();

}
