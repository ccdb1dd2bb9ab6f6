/*
 * Lets an edit part receive editor access, say whether it accepts a given model element, and
 * return itself typed as ElementEditPart.
 */
package de.dalrivex.screen.editor.editpart;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.core.Element;

public interface IElementEditPart {

	public void setScreenEditorAccess(IScreenEditorAccess screenEditorAccess);

	public boolean isCompatible(Element element);

	public ElementEditPart getSelf();

}
