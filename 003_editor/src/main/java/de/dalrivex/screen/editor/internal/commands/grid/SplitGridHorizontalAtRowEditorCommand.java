package de.dalrivex.screen.editor.internal.commands.grid;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.grid.SplitGridHorizontalAtRowCommand;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.GridLayout;

/**
 * The Class SplitGridHorizontalAtRowEditorCommand.
 */
public class SplitGridHorizontalAtRowEditorCommand extends EmfGefWrapperCommand<SplitGridHorizontalAtRowCommand> {

    /**
     * Thin wrapper: row, layout and the alignment flag are all forwarded to the model command.
     */
    public SplitGridHorizontalAtRowEditorCommand(final IScreenEditorAccess access) {
    	super(new SplitGridHorizontalAtRowCommand(), access);
    }
    
    /* (non-Javadoc)
     * @see de.dalrivex.screen.editor.commands.EmfGefWrapperCommand#getSelectedModelElementAfterExecute()
     */
    @Override
    protected Element getSelectedModelElementAfterExecute() {
    	// After the split, the newly created layout is selected, not the one that was split.
    	return getCommand().getNewLayout();
    }
    
    /* (non-Javadoc)
     * @see de.dalrivex.screen.editor.commands.EmfGefWrapperCommand#getSelectedModelElementAfterUndo()
     */
    @Override
    protected Element getSelectedModelElementAfterUndo() {
        // Undo selects the original layout again.
        return getCommand().getLayout();
    }
    
    /**
     * Set the row where the split starts
     * 
     * @param row the row to split the GridLayout.
     */
    public void setRow(final int row) {
    	// The row is forwarded as given; this layer does no range check against the layout's row
    	// count.
    	getCommand().setRow(row);
    }
    
    
    /**
     * Sets the layout that must be split.
     * 
     * @param layout the layout that will be split on the new row position.
     */
    public void setLayout(final GridLayout layout) {
    	// This is also the layout that is selected again after undo.
    	getCommand().setLayout(layout);
    }
    
    /**
	 * Determines if the AbstractCommand should take the {@link Alignment} from
	 * the parent of the Element, when no alignment was set. This is the default
	 * behaviour.
	 * 
	 * When you set this to false, an iif-statement, for example,
	 * $elem.getAlignment() will be created for the centerText for the
	 * calculated width.
	 * 
	 * @param useAligmentFromParent
	 *            true if the alignment should be used from the parent if
	 *            <code>null<code> or <code>Alignment.IIF<code> on the elem itself
	 */
    public void setUseAligmentFromParent(final boolean useAligmentFromParent) {
    	// Forwarded to the model command; the javadoc above describes what the flag changes there.
    	getCommand().setUseAligmentFromParent(useAligmentFromParent);
    	
    }

}
