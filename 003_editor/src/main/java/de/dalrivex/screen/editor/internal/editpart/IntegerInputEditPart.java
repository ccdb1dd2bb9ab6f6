/*
 * Links an IntegerInput model element to the IntegerInputFigure on the screen editor canvas.
 * Activation registers this part as an adapter on the element and attaches contentAdapter to its
 * label entry when one exists; deactivation removes both. notifyChanged dispatches on the event
 * type. Setting the label attaches a fresh content adapter, and setting the variable calls
 * copyAttribute. Contained-list changes refresh the children and then fire a selection change.
 * Edits to the label or any StringToStringMapEntryImpl redraw the figure. The anonymous
 * IVisualIntegerInput reads each value from the model on demand, so refreshVisuals needs no copied
 * state.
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
import de.dalrivex.screen.editor.internal.figure.IVisualIntegerInput;
import de.dalrivex.screen.editor.internal.figure.impl.IntegerInputFigure;
import de.dalrivex.screen.model.core.AccessType;
import de.dalrivex.screen.model.core.Column;
import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.core.CorePackage;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.core.IntegerInput;
import de.dalrivex.screen.model.messages.MessageEntry;
import de.dalrivex.screen.model.messages.impl.StringToStringMapEntryImpl;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.EditPolicy;
import org.eclipse.swt.graphics.Image;

public class IntegerInputEditPart extends ElementEditPart implements IElementAdapter, Adapter, IResizeable,
		IDirectEditable {

	/**
	 * Adapter for the label message entry. It is swapped for a new instance each time a label is
	 * set, so the field tracks only the latest one.
	 */
	private ContentAdapter contentAdapter = new ContentAdapter(this);

	@Override
	public void doActivate() {

		getModelElement().eAdapters().add(this);
		// A label that does not exist yet is picked up later by the SET branch of notifyChanged.
		if (getModelElement().getLabel() != null) {
			getModelElement().getLabel().eAdapters().add(contentAdapter);
		}
	}

	@Override
	public void doDeactivate() {

		getModelElement().eAdapters().remove(this);
		// Detaches the adapter currently held in the field from the label present at deactivation.
		if (getModelElement().getLabel() != null) {
			getModelElement().getLabel().eAdapters().remove(contentAdapter);
		}
	}

	@Override
	@SuppressWarnings("rawtypes")
	public Object getAdapter(Class key) {

		// Only the exact IntegerInput class key returns the model; any other key, including
		// supertypes, is passed to the superclass.
		if (key == IntegerInput.class) {
			return getModelElement();
		} else {
			return super.getAdapter(key);
		}
	}

	@Override
	protected IFigure createFigure() {

		// Pre-define size for new elements
		if (getModelElement().getDimX() == 0) {
			// With delivery off, storing the default width notifies no adapter, so no refresh
			// starts while the figure is still under construction. Width 0 means a new element;
			// getFieldWidth supplies the starting value.
			getModelElement().eSetDeliver(false);
			getModelElement().setDimX(getFieldWidth(getModelElement()));
			getModelElement().eSetDeliver(true);
		}

		// The callbacks read the model on every call rather than taking a snapshot.
		IntegerInputFigure inputFigure = new IntegerInputFigure(new IVisualIntegerInput() {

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

				// Integer fields always have a height of one, independent of the model.
				return 1;
			}

			@Override
			public String getMessage() {

				MessageEntry label = getModelElement().getLabel();
				// A null label is shown as an empty string.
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

				// With no variable bound, the field is treated as custom.
				if (getModelElement().getVariable() == null) {
					return true;
				} else {
					return getModelElement().getVariable().isCustom();
				}
			}

			@Override
			public boolean isRequired() {

				return getModelElement().isRequired();
			}

			@Override
			public Image getLabelImage() {

				return getAdapterFactoryLabelProvider().getImage(getModelElement());
			}
		}, new ConnectedElementFigureAdapter(getModelElement(), getScreenEditorAccess()));

		return inputFigure;
	}

	@Override
	protected void createEditPolicies() {

		// The direct edit policy exists only with the web client feature, which also decides
		// whether a title is shown.
		if (hasWebClientFeature()) {
			installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new CharacterDirectEditPolicy(getScreenEditorAccess()));
		}
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new ResizeableFieldEditPolicy(getScreenEditorAccess(), this));
		installEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE, new SelectionFeedbackElementPolicy());
	}

	@SuppressWarnings("deprecation")
	@Override
	public void notifyChanged(Notification notification) {

		Object notifier = notification.getNotifier();

		if (notifier == getModelElement()) {
			// A feature that is not an IntegerInput feature gives -1, and the early return also
			// skips the label and map-entry checks below.
			int featureId = notification.getFeatureID(IntegerInput.class);
			if (featureId == -1) {
				return;
			}
			switch (notification.getEventType()) {
			case Notification.SET:
				if (featureId == CorePackage.INTEGER_INPUT__LABEL && getModelElement().getLabel() != null) {
					// A fresh adapter is built and added to the newly set label.
					contentAdapter = new ContentAdapter(this);
					getModelElement().getLabel().eAdapters().add(contentAdapter);
				}
				if (featureId == CorePackage.INTEGER_INPUT__VARIABLE) {
					// A newly set variable runs copyAttribute from the superclass before the
					// visuals are refreshed.
					copyAttribute(getModelElement());
				}
				refreshUi();
				break;
			case Notification.UNSET:
				// The UNSET branch takes the adapter held in the field off the label if one is
				// still present, then redraws.
				if (featureId == CorePackage.INTEGER_INPUT__LABEL && getModelElement().getLabel() != null) {
					getModelElement().getLabel().eAdapters().remove(contentAdapter);
				}
				refreshUi();
				break;
			case Notification.ADD:
			case Notification.ADD_MANY:
			case Notification.REMOVE:
			case Notification.REMOVE_MANY:
			case Notification.MOVE:
				// Children are rebuilt before visuals, and selection listeners are told
				// afterwards.
				refreshAll();
				fireSelectionChanged();
				break;
			}
		}

		// A change reported by the current label entry redraws the text.
		if (notifier == getModelElement().getLabel()) {
			refreshUi();
		}

		// Every StringToStringMapEntryImpl change triggers a redraw, even for entries of other
		// elements.
		if (notifier instanceof StringToStringMapEntryImpl) {
			refreshUi();
		}
	}

	private void refreshAll() {

		refreshChildren();
		refreshUi();
	}

	private void refreshUi() {

		refreshVisuals();
	}

	@Override
	public IntegerInput getModelElement() {

		return (IntegerInput) getModel();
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

		// The cast assumes the figure from createFigure implements IVisualCharacter.
		return (IVisualCharacter) getFigure();
	}

	@Override
	public boolean isCompatible(Element element) {

		// Compatibility is limited to IntegerInput elements.
		return element instanceof IntegerInput;
	}

	@Override
	public ElementEditPart getSelf() {

		return this;
	}
}
