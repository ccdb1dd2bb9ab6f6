/*
 * Hands a MetaInfo to a SetMetaInfoCommand wrapped in a CellCommand, which also receives the
 * editor access.
 */
package de.dalrivex.screen.editor.internal.commands.grid;

import de.dalrivex.screen.editor.commands.grid.CellCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.grid.SetMetaInfoCommand;
import de.dalrivex.screen.model.core.MetaInfo;

public class SetMetaInfoEditorCommand extends CellCommand<SetMetaInfoCommand> {

    public SetMetaInfoEditorCommand(final IScreenEditorAccess screenEditorAccess) {
        super(new SetMetaInfoCommand(), screenEditorAccess);
    }
    
    /**
     * Only forwards the value; this wrapper keeps no copy of it.
     */
    public void setMetaInfo(final MetaInfo metaInfo) {
    	getCommand().setMetaInfo(metaInfo);
    }
    
}
