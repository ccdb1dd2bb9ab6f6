/*
 * Shows a SplitLayout as a graphical edit part whose children are its split panes, and counts the
 * pane figures added so that the sash handle is created once. addChildVisual increments the
 * counter and adds the handle on the first pane; the figure reads the same counter through
 * IVisualSplitLayout. notifyChanged refreshes visuals and children on SET, MOVE, ADD and REMOVE.
 * When the last pane is removed, it also resets the counter and clears the content pane, so the
 * next pane added brings a new handle.
 */
package de.dalrivex.screen.editor.internal.editpart;

import de.dalrivex.screen.editor.adapter.IElementAdapter;
import de.dalrivex.screen.editor.editpart.ElementEditPart;
import de.dalrivex.screen.editor.editpart.IRefreshable;
import de.dalrivex.screen.editor.editpart.policies.ElementEditPolicy;
import de.dalrivex.screen.editor.editpart.policies.SelectionFeedbackElementPolicy;
import de.dalrivex.screen.editor.internal.editpart.policies.SplitLayoutEditPolicy;
import de.dalrivex.screen.editor.internal.figure.IVisualSplitLayout;
import de.dalrivex.screen.editor.internal.figure.impl.SplitLayoutFigure;
import de.dalrivex.screen.model.core.AxisType;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.core.SplitLayout;

import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;

/**
 * {@link EditPart} for an {@link IElementAdapter} of a {@link SplitLayout} EMF element.
 */
public class SplitLayoutEditPart extends ElementEditPart implements IElementAdapter,
        IRefreshable {

    /**
     * Counter for layed out panes.
     */
    protected int addedPanes = 0;

    @Override
    public void doActivate() {
        getModelElement().eAdapters().add(this);
    }

    @Override
    public void doDeactivate() {
        getModelElement().eAdapters().remove(this);
    }

    @Override
    public SplitLayout getModelElement() {
        return (SplitLayout) getModel();
    }

    @Override
    public Object getAdapter(final Class key) {
        if (key == SplitLayout.class) {
            return getModelElement();
        }
        return super.getAdapter(key);
    }

    /**
     * The counter only grows here. Removing one pane of several leaves it unchanged: two panes
     * added and then one removed keeps it at 2. The child figure is appended at the end of the
     * content pane, and the index argument is not used.
     */
    @Override
    protected void addChildVisual(final EditPart childEditPart, final int index) {
        addedPanes++;
        IFigure child = ((GraphicalEditPart) childEditPart).getFigure();
        getContentPane().add(child);
        // add the sash handle once the first pane has been added
        if (addedPanes == 1) {
            SplitLayoutFigure sp = (SplitLayoutFigure) getFigure();
            sp.addHandle();
        }
    }

    @Override
    protected IFigure createFigure() {
        IFigure fig = new SplitLayoutFigure(new IVisualSplitLayout() {

            @Override
            public int getAddedPanes() {
                return addedPanes;
            }

            // An axis of COLUMN means a horizontal split; every other axis value gives false.
            @Override
            public boolean isHorizontal() {
                if (getModelElement().getAxis() == AxisType.COLUMN) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        return fig;
    }

    @Override
    protected void createEditPolicies() {
        installEditPolicy(EditPolicy.COMPONENT_ROLE, new ElementEditPolicy(getScreenEditorAccess()));
        installEditPolicy(EditPolicy.LAYOUT_ROLE,
                new SplitLayoutEditPolicy(getScreenEditorAccess()));
        installEditPolicy("Selection Feedback", new SelectionFeedbackElementPolicy());
    }

    @Override
    public void notifyChanged(final Notification notification) {
        final int type = notification.getEventType();
        switch (type) {
        // SET and MOVE revalidate the content pane's layout before refreshing, while ADD only
        // refreshes.
        case Notification.SET:
        case Notification.MOVE:
            getContentPane().revalidate();
            refreshAll(true, false);
            fireSelectionChanged();
            break;
        case Notification.ADD:
            refreshAll(true, false);
            fireSelectionChanged();
            break;
        case Notification.REMOVE:
            // Only when no panes remain is the counter set back to 0 and the pane erased. The next
            // pane added then brings the counter to 1 again, and addChildVisual adds a fresh
            // handle.
            if (getModelElement().getSplitPanes().size() == 0) {
                // reset the layouted panes on remove of all panes
                addedPanes = 0;

                // clear the content - here we clear the sash
                // TODO improve do not use erase
                getContentPane().erase();
            }
            refreshAll(true, false);
            fireSelectionChanged();
            break;
        default:
            break;
        }
    }

    /**
     * The model's split panes are the child model objects, so there is one child edit part per
     * pane, in list order.
     */
    @Override
    public List getModelChildren() {
        return getModelElement().getSplitPanes();
    }

    /**
     * Both flags are accepted to satisfy IRefreshable, but the same two steps run in every case:
     * visuals first, then children.
     */
    @Override
    public void refreshAll(final boolean alsoStructure, final boolean notifyModel) {
        refreshVisuals();
        refreshChildren();
    }

    @Override
    public Element getElement() {
        return (Element) getModel();
    }

    /**
     * A split layout carries no message, so null is returned and callers must allow for it.
     */
    @Override
    public HasMessage getHasMessage() {
        return null;
    }

    /**
     * Only other SplitLayout elements count as compatible.
     */
    @Override
    public boolean isCompatible(final Element element) {
        return (element instanceof SplitLayout);
    }

    @Override
    public ElementEditPart getSelf() {
        return this;
    }
}
