/*
 * Shows a SplitPane as a graphical edit part whose children are the pane's elements, laid out in a
 * grid that fills the pane. The figure asks back through IVisualSplitPane whether the pane is
 * empty and which background to paint, and both answers are computed from the current model on
 * each call. Adding, removing or replacing an element refreshes visuals and children and informs
 * selection listeners.
 */
package de.dalrivex.screen.editor.internal.editpart;

import de.dalrivex.screen.editor.IconsAndFonts;
import de.dalrivex.screen.editor.adapter.IElementAdapter;
import de.dalrivex.screen.editor.editpart.ElementEditPart;
import de.dalrivex.screen.editor.editpart.IRefreshable;
import de.dalrivex.screen.editor.editpart.policies.SelectionFeedbackElementPolicy;
import de.dalrivex.screen.editor.internal.editpart.policies.SplitPaneLayoutEditPolicy;
import de.dalrivex.screen.editor.internal.figure.IVisualSplitPane;
import de.dalrivex.screen.editor.internal.figure.impl.SplitPaneFigure;
import de.dalrivex.screen.editor.preferences.ContainerPresentationPreferencePage;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.Groupline;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.core.SplitPane;

import java.util.List;

import org.eclipse.draw2d.GridData;
import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

/**
 * {@link EditPart} for an {@link IElementAdapter} of a {@link SplitPane} EMF element.
 */
public class SplitPaneEditPart extends ElementEditPart implements IElementAdapter, IRefreshable {

    @Override
    public void doActivate() {
        getModelElement().eAdapters().add(this);
    }

    @Override
    public void doDeactivate() {
        getModelElement().eAdapters().remove(this);
    }

    @Override
    public SplitPane getModelElement() {
        return (SplitPane) getModel();
    }

    @Override
    protected IFigure createFigure() {
        IFigure fig = new SplitPaneFigure(new IVisualSplitPane() {

            // Empty means the pane holds no elements at all.
            @Override
            public boolean isEmpty() {
                if (getModelElement().getElements().size() == 0) {
                    return true;
                }
                return false;
            }

            // The color depends on two facts: whether any element is a Groupline, and whether the
            // editor input is read-only. A pane with a Groupline gets the groupline color in the
            // matching mode; otherwise read-only panes use the read-only background and editable
            // panes use the fill color from the container preferences.
            @Override
            public Color getBackgroundColor() {
                boolean found = false;
                List<Element> elements = getModelElement().getElements();
                for (Element element : elements) {
                    if (element instanceof Groupline) {
                        found = true;
                        break;
                    }
                }
                if (found) {
                    if (getScreenEditorAccess().getScreenEditorInput().isReadOnly()) {
                        return IconsAndFonts.GROUPLINE_COLOR_READONLY;
                    } else {
                        return IconsAndFonts.GROUPLINE_COLOR;
                    }
                } else {
                    if (getScreenEditorAccess().getScreenEditorInput().isReadOnly()) {
                        return IconsAndFonts.BG_COLOR_READONLY;
                    } else {
                        // The preference is read on every call, and a new Color is built from its
                        // current RGB each time.
                        RGB color = ContainerPresentationPreferencePage.getSplitPaneFillColor();
                        return new Color(null, color);
                    }
                }
            }
        });
        return fig;
    }

    /**
     * Only the layout and selection-feedback policies are installed; no component role is set
     * here.
     */
    @Override
    protected void createEditPolicies() {
        installEditPolicy(EditPolicy.LAYOUT_ROLE, new SplitPaneLayoutEditPolicy(
                getScreenEditorAccess()));
        installEditPolicy("Selection Feedback", new SelectionFeedbackElementPolicy());
    }

    /**
     * ADD, REMOVE and SET all lead to a full refresh followed by a selection event; other event
     * types are ignored here.
     */
    @Override
    public void notifyChanged(final Notification notification) {
        final int type = notification.getEventType();
        switch (type) {
        case Notification.ADD:
        case Notification.REMOVE:
        case Notification.SET: // an element replaced in the list
            refreshAll(true, false);
            fireSelectionChanged();
            break;
        default:
            break;
        }
    }

    /**
     * The pane's element list defines the child edit parts and their order.
     */
    @Override
    public List getModelChildren() {
        return getModelElement().getElements();
    }

    /**
     * The flags have no effect here: visuals are refreshed first, then children.
     */
    @Override
    public void refreshAll(final boolean alsoStructure, final boolean notifyModel) {
        refreshVisuals();
        refreshChildren();
    }

    /**
     * Each child stretches in both directions to take up free space, and it is inserted at the
     * model index so that figure order follows the element list.
     */
    @Override
    protected void addChildVisual(final EditPart childEditPart, final int index) {
        IFigure child = ((GraphicalEditPart) childEditPart).getFigure();
        GridData constraint = new GridData(GridData.FILL_BOTH);
        constraint.grabExcessHorizontalSpace = true;
        constraint.grabExcessVerticalSpace = true;
        constraint.horizontalAlignment = GridData.FILL;
        constraint.verticalAlignment = GridData.FILL;
        getContentPane().add(child, constraint, index);
    }

    @Override
    public Element getElement() {
        return getModelElement();
    }

    /**
     * A split pane carries no message, so null is returned.
     */
    @Override
    public HasMessage getHasMessage() {
        return null;
    }

    @Override
    public boolean isCompatible(final Element element) {
        return (element instanceof SplitPane);
    }

    @Override
    public ElementEditPart getSelf() {
        return this;
    }
}
