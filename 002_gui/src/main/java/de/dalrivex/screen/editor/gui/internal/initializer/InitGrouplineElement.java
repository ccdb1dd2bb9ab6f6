/*
 * Prompts the user for a title when a groupline is created and stores it as the groupline's label,
 * as a message entry made through the editor's message context. initElement returns false when the
 * dialog is cancelled, leaving the element unchanged, and true once the label is set;
 * isInstanceoOf tells callers that this initializer applies to Groupline elements.
 */
package de.dalrivex.screen.editor.gui.internal.initializer;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.gui.internal.dialog.AddGrouplineDialog;
import de.dalrivex.screen.editor.initializer.IInitElement;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.Groupline;
import de.dalrivex.screen.model.messages.MessageEntry;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;

/**
 * Element initializer for a new {@link Groupline}.
 * 
 */
public class InitGrouplineElement implements IInitElement {

    @Override
    public boolean initElement(Element element, IScreenEditorAccess editorAccess) {
        // The cast throws ClassCastException for any other element type, so callers should check
        // isInstanceoOf first.
        Groupline groupline = (Groupline) element;
        AddGrouplineDialog dialog = new AddGrouplineDialog(Display.getCurrent().getActiveShell());
        if (dialog.open() == Window.OK) {
            String title = dialog.getValue();
            // A null or empty title is turned into "", so createMessageEntry never gets null.
            if (title == null || title.isEmpty())
                title = "";
            MessageEntry message = editorAccess.getMessageContext().createMessageEntry(title, groupline,
                    editorAccess.getScreenContext().getScreen());
            groupline.setLabel(message);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean isInstanceoOf(Element element) {
        return (element instanceof Groupline);
    }
}
