/*
 * Builds the editor commands for an element that sits inside a split pane. A delete request
 * becomes a DeleteSplitPaneChildEditorCommand, which is given both the parent split pane and the
 * child element. Every request yields no command while the editor is read-only.
 */
package de.dalrivex.screen.editor.internal.editpart.policies;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editpart.policies.ElementEditPolicy;
import de.dalrivex.screen.editor.internal.commands.edit.DeleteSplitPaneChildEditorCommand;
import de.dalrivex.screen.editor.internal.editpart.SplitPaneEditPart;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.SplitPane;

import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.GroupRequest;

public class SplitPaneEditPolicy extends ElementEditPolicy {

    public SplitPaneEditPolicy(IScreenEditorAccess screenEditorAccess) {
        super(screenEditorAccess);
    }

    @Override
    protected Command createDeleteCommand(GroupRequest deleteRequest) {
        // Both checks return null, so GEF offers no delete when the host is not a direct child of
        // a split pane or its model is not an Element.
        if (!(getHost().getParent().getModel() instanceof SplitPane)) {
            return null;
        }
        if (!(getHost().getModel() instanceof Element)) {
            return null;
        }
        DeleteSplitPaneChildEditorCommand c = 
            new DeleteSplitPaneChildEditorCommand(getScreenEditorAccess());
        c.setSplitPane((SplitPane)getHost().getParent().getModel());
        c.setPageElement((Element)getHost().getModel());
        return c;
    }
    
    @Override
    public Command getCommand(Request request) {
        // When read-only, this returns before the superclass can build any command, so every
        // request type is refused.
        if (isReadOnly()) {
            return null;
        }
        request.getType();
        return super.getCommand(request);
    }

    private SplitPane getSplitPane() {
        return ((SplitPaneEditPart) getHost()).getModelElement();
    }
    
}
