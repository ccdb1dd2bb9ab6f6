/*
 * Shows a Table as a graphical edit part whose child figures sit on the canvas inside TableFigure
 * rather than directly in the content pane. Every notification from the table refreshes children
 * and visuals, invalidates the layout and informs selection listeners. Two inner policies refuse
 * create and add requests; they are installed alongside the flow layout, drag-and-drop and
 * selection-feedback policies.
 */
package de.dalrivex.screen.editor.internal.editpart;

import de.dalrivex.screen.editor.adapter.IElementAdapter;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editpart.ElementEditPart;
import de.dalrivex.screen.editor.editpart.policies.DndEditPolicy;
import de.dalrivex.screen.editor.editpart.policies.ElementEditPolicy;
import de.dalrivex.screen.editor.editpart.policies.SelectionFeedbackElementPolicy;
import de.dalrivex.screen.editor.internal.editpart.policies.TableAreaFlowEditPolicy;
import de.dalrivex.screen.editor.internal.figure.IVisualTable;
import de.dalrivex.screen.editor.internal.figure.impl.TableFigure;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.core.Table;

import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ContainerEditPolicy;
import org.eclipse.gef.requests.CreateRequest;

/**
 * {@link EditPart} for an {@link IElementAdapter} of a {@link Table} EMF element.
 */
public class TableEditPart extends ElementEditPart implements IElementAdapter {

    @Override
    public void doActivate() {
        getModelElement().eAdapters().add(this);
    }

    @Override
    public void doDeactivate() {
        getModelElement().eAdapters().remove(this);
    }

    @Override
    public Table getModelElement() {
        return (Table) getModel();
    }

    @Override
    public Object getAdapter(final Class key) {
        if (key == Table.class) {
            return getModelElement();
        }
        return super.getAdapter(key);
    }

    @Override
    protected IFigure createFigure() {
        IFigure fig = new TableFigure(new IVisualTable() {

            // Hands the figure the whole Table so it can read the model itself.
            @Override
            public Table getModel() {
                return getModelElement();
            }

            // A null or empty scope counts as unscoped; any other string makes the table scoped.
            @Override
            public boolean isScoped() {
                if ((getModelElement().getScope() != null) && (!getModelElement().getScope().isEmpty())) {
                    return true;
                }
                return false;
            }
        });
        return fig;
    }

    /**
     * The container policy blocks creation inside the table, and the component policy blocks adds.
     * Both return null commands, which GEF treats as not executable.
     */
    @Override
    protected void createEditPolicies() {
        installEditPolicy(EditPolicy.CONTAINER_ROLE, new TableContainerEditPolicy());
        installEditPolicy(EditPolicy.LAYOUT_ROLE, new TableAreaFlowEditPolicy(getScreenEditorAccess()));
        installEditPolicy("PrimaryDrag Policy", new DndEditPolicy(getScreenEditorAccess()));
        installEditPolicy(EditPolicy.COMPONENT_ROLE, new TableEditPolicy(getScreenEditorAccess()));
        installEditPolicy("Selection Feedback", new SelectionFeedbackElementPolicy());
    }

    /**
     * Casting the content pane requires it to be the TableFigure. The child goes onto its canvas
     * at the model index, with no layout constraint.
     */
    @Override
    protected void addChildVisual(final EditPart childEditPart, final int index) {
        IFigure child = ((GraphicalEditPart) childEditPart).getFigure();
        TableFigure tab = ((TableFigure) getContentPane());
        // add the child figure to the canvas of the table figure directly
        tab.getCanvas().add(child, null, index);
    }

    /**
     * Mirrors addChildVisual: the child figure was placed on the canvas, so it is removed from
     * there and not from the content pane itself.
     */
    @Override
    protected void removeChildVisual(final EditPart childEditPart) {
        final IFigure child = ((GraphicalEditPart) childEditPart).getFigure();
        final TableFigure tab = ((TableFigure) getContentPane());
        // remove the child figure from the canvas of the table figure
        tab.getCanvas().remove(child);
    }

    /**
     * Children are synchronized before the visuals, and invalidating the content pane makes the
     * next layout pass recompute sizes.
     */
    public void refreshAll() {
        refreshChildren();
        refreshVisuals();
        getContentPane().invalidate();
    }

    @Override
    public List getModelChildren() {
        return getModelElement().getElements();
    }

    /**
     * Reacts to every notification, whatever its event type or feature.
     */
    @Override
    public void notifyChanged(final Notification notification) {
        refreshAll();
        fireSelectionChanged();
    }

    /**
     * Container edit policy that will reject <b>all</b> "create" requests.
     */
    public class TableContainerEditPolicy extends ContainerEditPolicy {
        /**
         * Returning null means no create command exists, so create requests over the table are
         * refused.
         */
        @Override
        protected Command getCreateCommand(final CreateRequest request) {
            return null;
        }
    }

    /**
     * Element edit policy that rejects all "add" requests.
     */
    public class TableEditPolicy extends ElementEditPolicy {

        public TableEditPolicy(final IScreenEditorAccess editor) {
            super(editor);
        }

        /**
         * Returning null leaves add requests without a command, so they are refused.
         */
        @Override
        protected Command getAddCommand(final Request request) {
            return null;
        }

        /**
         * Pure delegation; the result is exactly what the superclass returns.
         */
        @Override
        public Command getCommand(final Request request) {
            return super.getCommand(request);
        }
    }

    @Override
    public Element getElement() {
        return (Element) getModel();
    }

    /**
     * A table carries no message, so null is returned.
     */
    @Override
    public HasMessage getHasMessage() {
        return null;
    }

    /**
     * Only other Table elements count as compatible.
     */
    @Override
    public boolean isCompatible(final Element element) {
        return (element instanceof Table);
    }

    @Override
    public ElementEditPart getSelf() {
        return this;
    }
}
