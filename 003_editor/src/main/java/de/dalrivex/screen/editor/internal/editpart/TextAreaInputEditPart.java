/*
 * Shows a TextAreaInput model element in the screen editor and keeps its figure in step with the
 * model. While active, the edit part is an EMF adapter on the element, and a separate
 * ContentAdapter sits on the element's label. notifyChanged turns SET and UNSET changes into a
 * visual refresh, and list changes into a child refresh plus a selection event. createFigure gives
 * the figure a callback object that reads the model on every call, so a refresh shows current
 * values without copying them.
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
import de.dalrivex.screen.editor.internal.figure.IVisualTextAreaInput;
import de.dalrivex.screen.editor.internal.figure.impl.TextAreaInputFigure;
import de.dalrivex.screen.model.core.AccessType;
import de.dalrivex.screen.model.core.Column;
import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.core.CorePackage;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.core.TextAreaInput;
import de.dalrivex.screen.model.messages.MessageEntry;
import de.dalrivex.screen.model.messages.impl.StringToStringMapEntryImpl;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.swt.graphics.Image;

public class TextAreaInputEditPart extends ElementEditPart implements IElementAdapter, Adapter, IResizeable, IDirectEditable {

	/**
	 * Adapter placed on the current label. It is kept in a field so doDeactivate and the UNSET
	 * branch remove the same instance, and notifyChanged replaces it with a new one when a label
	 * is set.
	 */
	private ContentAdapter contentAdapter = new ContentAdapter(this);

	/**
	 * Registers the adapters.
	 */
	public void doActivate() {
		// Registering here lets notifyChanged receive the element's changes; the label is
		// optional, so its adapter is added only when one exists.
		getModelElement().eAdapters().add(this);
		if (getModelElement().getLabel() != null)
			getModelElement().getLabel().eAdapters().add(contentAdapter);
	}

    /**
     * Removes the listeners doActivate added; left in place, the model would keep notifying an
     * edit part that is no longer shown.
     */
    public void doDeactivate() {
		getModelElement().eAdapters().remove(this);
		if (getModelElement().getLabel() != null)
			getModelElement().getLabel().eAdapters().remove(contentAdapter);
	}

    @Override
    public TextAreaInput getModelElement() {
        return (TextAreaInput) getModel();
    }

    @Override
    @SuppressWarnings({ "rawtypes" })
    public Object getAdapter(Class key) {
        // A request for the TextAreaInput type returns the model element itself; every other key
        // goes to the base class.
        if (key == TextAreaInput.class) {
            return getModelElement();
        }
        return super.getAdapter(key);
    }

    protected IFigure createFigure() {
        // Each method reads the model when the figure asks, so values are current after
        // refreshVisuals rather than fixed at creation.
        IVisualTextAreaInput visualTextAreaInput = 
        				new IVisualTextAreaInput() {

									@Override
									public boolean showInColumn() {
										if (getModelElement().eContainer() instanceof Column) {
											return true;
										} else {
											return false;
										}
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
        								return getModelElement().getDimY();
        							}

        							@Override
        							public String getMessage() {
        								MessageEntry label = getModelElement().getLabel();
        								// An element without a label shows an empty message rather
        								// than failing on null.
        								if (label == null) {
        									return "";
        								} else {
        									return label.getLabelValue();
        								}
        							}

        							@Override
        							public boolean hasTitle() {
        								return hasWebClientFeature();
        							}

        							@Override
        							public boolean isCustom() {
        								// An element with no variable counts as custom.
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
        								return getAdapterFactoryLabelProvider().getImage(getModelElement());
        							}        							
        						};

        // A width of 0 is treated as unset and replaced by getFieldWidth. Delivery is switched off
        // around the set so the change sends no notification that would reach notifyChanged while
        // the figure is still being built.
        if (getModelElement().getDimX() == 0) {
            getModelElement().eSetDeliver(false);
            getModelElement().setDimX(getFieldWidth(getModelElement()));
            getModelElement().eSetDeliver(true);
        }
		return new TextAreaInputFigure(visualTextAreaInput,
                    new ConnectedElementFigureAdapter(getModelElement(), getScreenEditorAccess()));

    }

    @Override
	protected void createEditPolicies() {
    	// Direct editing is offered only with the web client feature; resize and selection
    	// feedback are always installed.
    	if (hasWebClientFeature()) {
    		installEditPolicy("DirectEditPolicy", new CharacterDirectEditPolicy(getScreenEditorAccess()));
    	}
		installEditPolicy("ComponentEditPolicy", new ResizeableFieldEditPolicy(getScreenEditorAccess(), this));
		installEditPolicy("Selection Feedback", new SelectionFeedbackElementPolicy());
	}

    @Override
	public void notifyChanged(Notification notification) {
        Object notifier = notification.getNotifier();
		if (notifier == getModelElement()) {
			// EMF returns -1 here for features that do not belong to TextAreaInput, so only its
			// own features reach the switch.
			int featureId = notification.getFeatureID(TextAreaInput.class);
			if (featureId != -1) {
				switch (notification.getEventType()) {
				case Notification.SET:
					// feature 19 holds the label
					if (featureId == CorePackage.TEXT_AREA_INPUT__LABEL && getModelElement().getLabel() != null) {
						// A newly set label receives a fresh adapter, matching what doActivate
						// does for the label present at activation.
						contentAdapter = new ContentAdapter(this);
						getModelElement().getLabel().eAdapters().add(contentAdapter);
					}
					if (featureId == CorePackage.TEXT_AREA_INPUT__VARIABLE) {
						copyAttribute(getModelElement());
					}
					refreshUi();
					break;

				case Notification.UNSET:
					if (featureId == CorePackage.TEXT_AREA_INPUT__LABEL && getModelElement().getLabel() != null) {
						getModelElement().getLabel().eAdapters().remove(contentAdapter);
					}
					refreshUi();
					break;

				// List-valued changes may add or remove child elements, so children are rebuilt
				// and a selection change is fired in addition to the visual refresh.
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

		// Changes sent by the label itself refresh the visuals even though they fail the first
		// notifier check.
		if (notifier == getModelElement().getLabel()  ) {
            refreshUi();
        }

		// Any map entry change refreshes the visuals; nothing here ties the entry to this
		// element's label.
		if (notifier instanceof StringToStringMapEntryImpl) {
            refreshUi();
        }

	}

	/**
     * Refreshes the children and the visuals
     */
    private void refreshAll() {
        refreshChildren();
        refreshUi();
    }

	private void refreshUi() {
	    refreshVisuals();
	}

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

    @Override
    public IVisualCharacter getEditableFigure() {
        // The cast relies on the figure built in createFigure, a TextAreaInputFigure, implementing
        // IVisualCharacter.
        return (IVisualCharacter) getFigure();
    }

    @Override
    public boolean isCompatible(Element element) {
        return element instanceof TextAreaInput;
    }

    @Override
    public ElementEditPart getSelf() {
        return this;
    }

}
