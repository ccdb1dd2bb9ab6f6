/*
 * Shows a ReferenceInput model element as a graphical edit part that redraws itself when the
 * element or its label entry changes. While active, the part listens to the element as an EMF
 * adapter and hangs a separate ContentAdapter on the label entry, so doActivate and doDeactivate
 * must stay paired to undo both registrations. createFigure gives the figure a callback view that
 * reads the model on every call, so refreshVisuals shows current values without rebuilding the
 * figure. notifyChanged sorts events by notifier and feature: it moves the label listener when the
 * label changes and refreshes the visuals, or the children as well for list changes.
 */
package de.dalrivex.screen.editor.internal.editpart;

import de.dalrivex.screen.editor.adapter.IElementAdapter;
import de.dalrivex.screen.editor.editpart.ElementEditPart;
import de.dalrivex.screen.editor.editpart.IDirectEditable;
import de.dalrivex.screen.editor.editpart.IResizeable;
import de.dalrivex.screen.editor.editpart.policies.CharacterDirectEditPolicy;
import de.dalrivex.screen.editor.editpart.policies.SelectionFeedbackElementPolicy;
import de.dalrivex.screen.editor.figure.ConnectedElementFigureAdapter;
import de.dalrivex.screen.editor.figure.IVisualCharacter;
import de.dalrivex.screen.editor.internal.editpart.policies.ResizeableFieldEditPolicy;
import de.dalrivex.screen.editor.internal.figure.IVisualReferenceInput;
import de.dalrivex.screen.editor.internal.figure.impl.ReferenceInputFigure;
import de.dalrivex.screen.model.core.AccessType;
import de.dalrivex.screen.model.core.Column;
import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.core.CorePackage;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.core.ReferenceInput;
import de.dalrivex.screen.model.core.ViewType;
import de.dalrivex.screen.model.messages.MessageEntry;
import de.dalrivex.screen.model.messages.impl.StringToStringMapEntryImpl;
import de.dalrivex.screen.model.schema.VartabEntry;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.EditPolicy;
import org.eclipse.swt.graphics.Image;

/**
 * {@link EditPart} for an {@link IElementAdapter} of a {@link ReferenceInput} EMF element.
 */
public class ReferenceInputEditPart extends ElementEditPart implements IElementAdapter,
        Adapter, IResizeable, IDirectEditable {

    /**
     * Listener for the label entry rather than the element. notifyChanged replaces it when a new
     * label is set, and doDeactivate removes whichever instance is current.
     */
    private ContentAdapter contentAdapter = new ContentAdapter(this);

    @Override
    public void doActivate() {
        getModelElement().eAdapters().add(this);
        // The label is optional, so the label listener is attached only when a label exists at
        // activation time.
        if (getModelElement().getLabel() != null) {
            getModelElement().getLabel().eAdapters().add(contentAdapter);
        }
    }

    @Override
    public void doDeactivate() {
        getModelElement().eAdapters().remove(this);
        if (getModelElement().getLabel() != null) {
            getModelElement().getLabel().eAdapters().remove(contentAdapter);
        }
    }

    /**
     * Lets callers ask the part for its ReferenceInput directly; any other key goes to the
     * superclass lookup.
     */
    @Override
    public Object getAdapter(final Class key) {
        if (key == ReferenceInput.class) {
            return getModelElement();
        }
        return super.getAdapter(key);
    }

    /**
     * @return <code>true</code> if the variable type starts with 'VIDN' or 'IDN'
     */
    protected boolean isButtonFieldType() {
        ReferenceInput modelElement = getModelElement();
        VartabEntry variable = modelElement.getVariable();
        String type = variable == null ? null : variable.getType();
        if (type == null) {
            return false;
        }
        // Upper-casing makes the prefix test case-insensitive: a type "idn5" becomes "IDN5" and
        // matches, while a missing variable or type has already returned false.
        type = type.toUpperCase();
        if (type.startsWith("VIDN") || type.startsWith("IDN")) {
            return true;
        }
        return false;
    }

    /**
     * Builds the figure. A stored width of 0 is first replaced by the value from getFieldWidth, so
     * the figure never starts with a zero width.
     */
    @Override
    protected IFigure createFigure() {
        // if dimX is 0 then create the correct TextFieldLength def
        if (getModelElement().getDimX() == 0) {
            // set the width without notifying the adapters
            getModelElement().eSetDeliver(false);
            // With delivery off, this write reaches none of the element's adapters as a SET.
            // Delivery is switched back on right after, so later changes notify as usual.
            getModelElement().setDimX(getFieldWidth(getModelElement()));
            getModelElement().eSetDeliver(true);
        }

        // The anonymous IVisualReferenceInput is the figure's only view of the model, and each
        // getter reads the element again. The second argument gives the figure the element
        // together with editor access.
        IFigure fig = new ReferenceInputFigure(new IVisualReferenceInput() {

            @Override
            public boolean showInColumn() {
                return getModelElement().eContainer() instanceof Column;
            }

            @Override
            public String getScope() {
                return getModelElement().getScope();
            }

            @Override
            public AccessType getAccessType() {
                return getModelElement().getAccessType();
            }

            @Override
            public int getWidth() {
                return getModelElement().getDimX();
            }

            @Override
            public int getHeight() {
                // The field is always one row high; only the width comes from the model.
                return 1;
            }

            @Override
            public ViewType getViewType() {
                return getModelElement().getViewType();
            }

            @Override
            public String getMessage() {
                // An element without a label entry yields an empty message rather than null.
                MessageEntry label = getModelElement().getLabel();
                if (label == null) {
                    return "";
                }
                return label.getLabelValue();
            }

            @Override
            public boolean hasTitle() {
                return hasWebClientFeature();
            }

            @Override
            public boolean isCustom() {
                // An element with no variable is treated as custom.
                if (getModelElement().getVariable() == null) {
                    return true;
                }
                return getModelElement().getVariable().isCustom();
            }

            @Override
            public boolean isRequired() {
                return getModelElement().isRequired();
            }

            @Override
            public Image getLabelImage() {
                // The image comes from the shared adapter-factory label provider for this element.
                return getAdapterFactoryLabelProvider().getImage(getModelElement());
            }

            @Override
            public boolean isButton() {
                return isButtonFieldType();
            }
        }, new ConnectedElementFigureAdapter(getModelElement(), getScreenEditorAccess()));
        return fig;
    }

    /**
     * Character direct editing is offered only when the web-client feature is on. The resize and
     * selection-feedback policies are always installed.
     */
    @Override
    protected void createEditPolicies() {
        if (hasWebClientFeature()) {
            installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new CharacterDirectEditPolicy(
                    getScreenEditorAccess()));
        }
        installEditPolicy(EditPolicy.COMPONENT_ROLE, new ResizeableFieldEditPolicy(
                getScreenEditorAccess(), this));
        installEditPolicy("Selection Feedback", new SelectionFeedbackElementPolicy());
    }

    /**
     * The switch handles only events whose feature belongs to ReferenceInput, where featureId is
     * not -1. The two checks after it run independently, so one notification can cause more than
     * one refresh.
     */
    @Override
    public void notifyChanged(final Notification notification) {
        Object notifier = notification.getNotifier();
        // notifications for the input field
        if (notifier == getModelElement()) {
            int featureId = notification.getFeatureID(ReferenceInput.class);
            if (featureId != -1) {
                final int type = notification.getEventType();
                switch (type) {
                case Notification.SET:
                    // When a new label entry is set, a fresh ContentAdapter is created and
                    // attached so that changes inside the new label reach this part.
                    if ((featureId == CorePackage.REFERENCE_INPUT__LABEL) //
                            && (getModelElement().getLabel() != null)) {
                        // new label entry - update adapter
                        contentAdapter = new ContentAdapter(this);
                        getModelElement().getLabel().eAdapters().add(contentAdapter);
                    }
                    // Replacing the variable runs copyAttribute on the element before the redraw.
                    if (featureId == CorePackage.REFERENCE_INPUT__VARIABLE) {
                        copyAttribute(getModelElement());
                    }
                    refreshUi();
                    break;
                case Notification.UNSET:
                    // On UNSET the current label listener is detached only if the element still
                    // reports a label.
                    if ((featureId == CorePackage.REFERENCE_INPUT__LABEL) //
                            && (getModelElement().getLabel() != null)) {
                        getModelElement().getLabel().eAdapters().remove(contentAdapter);
                    }
                    refreshUi();
                    break;
                // List changes can alter the child parts, so the children are refreshed too and
                // selection listeners are informed.
                case Notification.ADD:
                case Notification.REMOVE:
                case Notification.ADD_MANY:
                case Notification.REMOVE_MANY:
                case Notification.MOVE:
                    refreshAll();
                    fireSelectionChanged();
                    break;
                default:
                    break;
                }
            }
        }
        // notifications for the label
        if (notifier == getModelElement().getLabel()) {
            refreshUi();
        }
        // Any notification from a map-entry object also triggers a redraw, whichever element the
        // entry belongs to.
        if (notifier instanceof StringToStringMapEntryImpl) {
            refreshUi();
        }
    }

    /**
     * Synchronizes the children first, then redraws.
     */
    private void refreshAll() {
        refreshChildren();
        refreshUi();
    }

    private void refreshUi() {
        refreshVisuals();
    }

    @Override
    public ReferenceInput getModelElement() {
        return (ReferenceInput) getModel();
    }

    /**
     * The same model element is returned as the Element, the resizeable ConnectedElement and the
     * message holder.
     */
    @Override
    public Element getElement() {
        return getModelElement();
    }

    @Override
    public ConnectedElement getResizeableElement() {
        return getModelElement();
    }

    @Override
    public HasMessage getHasMessage() {
        return getModelElement();
    }

    /**
     * The cast requires the figure from createFigure to implement IVisualCharacter; otherwise a
     * ClassCastException is thrown.
     */
    @Override
    public IVisualCharacter getEditableFigure() {
        return (IVisualCharacter) getFigure();
    }

    /**
     * Only other ReferenceInput elements count as compatible.
     */
    @Override
    public boolean isCompatible(final Element element) {
        return (element instanceof ReferenceInput);
    }

    @Override
    public ElementEditPart getSelf() {
        return this;
    }
}
