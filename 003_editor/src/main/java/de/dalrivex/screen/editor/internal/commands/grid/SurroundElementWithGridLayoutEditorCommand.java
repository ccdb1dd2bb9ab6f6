/*
 * Wraps an element in a grid layout through SurroundElementWithGridLayoutCommand. The element
 * comes in through setElement. After execute the selection follows the command's layout, and after
 * undo it returns to the element.
 */
package de.dalrivex.screen.editor.internal.commands.grid;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.grid.SurroundElementWithGridLayoutCommand;
import de.dalrivex.screen.model.core.Element;

public class SurroundElementWithGridLayoutEditorCommand extends EmfGefWrapperCommand<SurroundElementWithGridLayoutCommand> {

    public SurroundElementWithGridLayoutEditorCommand(final IScreenEditorAccess screenEditorAccess) {
        super(new SurroundElementWithGridLayoutCommand(), screenEditorAccess);
    }

    /**
     * Selects the surrounding grid layout held by the command rather than the wrapped element.
     */
    @Override
    protected Element getSelectedModelElementAfterExecute() {
        return getCommand().getLayout();
    }

    @Override
    protected Element getSelectedModelElementAfterUndo() {
        return getCommand().getElement();
    }
    
    /**
     * Sets the element to wrap with the {@link GridLayout}.
     * 
     * @param element the element to extract from container
     */
    public void setElement(final Element element) {
        // Only forwards to the model command; this wrapper has no fields of its own.
        getCommand().setElement(element);
    }
}
