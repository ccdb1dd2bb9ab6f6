package de.dalrivex.screen.editor.internal.commands.grid;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.grid.SurroundContainerWithGridLayoutCommand;
import de.dalrivex.screen.model.core.Element;

/**
 * This command will surround given elements with a GridLayout. This command
 * will only work for flowLayouts. The location of the given element should be
 * set.
 * 
 * @see SurroundGridLayoutWithNotebookLayoutCommand
 */
public class SurroundContainerWithGridLayoutEditorCommand extends EmfGefWrapperCommand<SurroundContainerWithGridLayoutCommand> {

    /**
     * Sibling of the Surround*Element* command below; the shown editor code of the two differs
     * only in the model command it wraps.
     */
    public SurroundContainerWithGridLayoutEditorCommand(final IScreenEditorAccess screenEditorAccess) {
        super(new SurroundContainerWithGridLayoutCommand(), screenEditorAccess);
    }

    /* (non-Javadoc)
     * @see de.dalrivex.screen.editor.commands.EmfGefWrapperCommand#getSelectedModelElementAfterUndo()
     */
    @Override
    protected Element getSelectedModelElementAfterUndo() {
        // Undo selects the surrounded element again.
        return getCommand().getElement();
    }

    /* (non-Javadoc)
     * @see de.dalrivex.screen.editor.commands.EmfGefWrapperCommand#getSelectedModelElementAfterExecute()
     */
    @Override
    protected Element getSelectedModelElementAfterExecute() {
        // After execute the new surrounding GridLayout is selected.
        return getCommand().getLayout();
    }

    /**
     * Sets the element that will be surrounded with a GridLayout
     * 
     * @param element the element to be extracted from its container
     */
    public void setElement(final Element element) {
        // The element is forwarded as given; per the class comment its location should already be
        // set.
        getCommand().setElement(element);
    }
}
