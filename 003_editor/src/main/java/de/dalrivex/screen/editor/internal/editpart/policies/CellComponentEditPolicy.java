/*
 * Container edit policy for cells that adds only debug logging: in debug mode it logs each
 * request's type, then passes the request unchanged to the base class.
 */
package de.dalrivex.screen.editor.internal.editpart.policies;

import de.dalrivex.screen.editor.ScreenEditorPlugin;
import de.dalrivex.screen.editor.core.LogManager;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;

import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;

public class CellComponentEditPolicy extends ContainerEditPolicy {

    public CellComponentEditPolicy(IScreenEditorAccess screenEditorAccess) {
        super(screenEditorAccess);
    }

    @Override
    public Command getCommand(Request request) {
        if (ScreenEditorPlugin.isDebug()) {
            LogManager.logInfo("Called de.dalrivex.screen.editor.internal.editpart.policies.CellComponentEditPolicy#getCommand(Request): request=" + request.getType(), getClass());
        }
        return super.getCommand(request);
    }

}
