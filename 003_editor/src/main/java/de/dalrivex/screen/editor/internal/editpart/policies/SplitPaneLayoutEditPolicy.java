/*
 * Lays out the children of a split pane as a horizontal flow whose children cannot be reordered or
 * resized. Move requests get no command, and each child gets a NonResizableEditPolicy. All
 * requests are refused while the screen editor input is read-only.
 */
package de.dalrivex.screen.editor.internal.editpart.policies;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editpart.policies.LayoutAreaFlowEditPolicy;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.NonResizableEditPolicy;

/**
 * Layout section of a {@link SplitPaneEditPart}.
 */
public class SplitPaneLayoutEditPolicy extends LayoutAreaFlowEditPolicy {

    /**
     * Tells the flow superclass to treat the children as arranged side by side.
     */
    @Override
    protected boolean isHorizontal() {
        return true;
    }

    public SplitPaneLayoutEditPolicy(IScreenEditorAccess editor) {
        super(editor);
    }

    @Override
    protected void showLayoutTargetFeedback(Request request) {
        super.showLayoutTargetFeedback(request);
    }

    @Override
    public Command getCommand(Request request) {
        if (getScreenEditorAccess().getScreenEditorInput().isReadOnly()) {
            return null;
        }
        return super.getCommand(request);
    }

    /**
     * Returning null means GEF offers no command for moving a child to another position, so the
     * children's order stays fixed.
     */
    @Override
    protected Command createMoveChildCommand(EditPart child, EditPart after) {
        return null;
    }

    @Override
    protected boolean understandsCollectionOfElements() {
        return true;
    }

    /**
     * Children can still be selected but get no resize handles.
     */
    @Override
    protected EditPolicy createChildEditPolicy(EditPart child) {
        return new NonResizableEditPolicy();
    }
}
