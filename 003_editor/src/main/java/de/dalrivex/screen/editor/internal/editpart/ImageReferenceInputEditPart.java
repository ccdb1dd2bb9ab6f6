/*
 * Shows an ImageReferenceInput field in the editor and keeps its figure in step with the model.
 * The figure reads width, access type, label text, required flag and image through callbacks that
 * query the model on each call, so a refresh is enough to show model changes. Before the figure is
 * built, a zero width is replaced by a computed one with notifications switched off. Label direct
 * edit is installed only when the web client feature is on. A resize policy works through this
 * part as an IResizeable. notifyChanged re-attaches the label adapter, copies attributes when the
 * variable changes, and refreshes.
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
import de.dalrivex.screen.editor.internal.figure.IVisualImageReferenceInput;
import de.dalrivex.screen.editor.internal.figure.impl.ImageReferenceInputFigure;
import de.dalrivex.screen.model.core.AccessType;
import de.dalrivex.screen.model.core.Column;
import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.core.CorePackage;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.core.ImageReferenceInput;
import de.dalrivex.screen.model.messages.MessageEntry;
import de.dalrivex.screen.model.messages.impl.StringToStringMapEntryImpl;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.EditPolicy;
import org.eclipse.swt.graphics.Image;

/**
 * EditPart of an {@link ImageReferenceInput}.
 *
 */
public class ImageReferenceInputEditPart extends ElementEditPart implements IElementAdapter, Adapter, IResizeable, IDirectEditable {

	/**
	 * Common adapter to handle {@link MessageEntry} within the label of this element
	 */
	private ContentAdapter contentAdapter;

	public ImageReferenceInputEditPart() {
		// The label adapter exists from construction, so doActivate can attach it as soon as a
		// label is present.
		contentAdapter = new ContentAdapter(this);
	}

	@Override
	public void doActivate() {
		// Registering this part is what routes model notifications into notifyChanged.
		getModelElement().eAdapters().add(this);
		if (getModelElement().getLabel() != null) {
			// A label set later is attached by the SET branch of notifyChanged instead.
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

	@Override
	public Object getAdapter(Class key) {
		if (key == ImageReferenceInput.class) {
			return getModelElement();
		}
		return super.getAdapter(key);
	}

	@Override
	protected IFigure createFigure() {
		// A width of zero means none has been set, so a width from getFieldWidth is stored before
		// the figure reads it through getWidth.
		if (getModelElement().getDimX() == 0)
		{
			// Delivery is off while the width is written, so the change raises no notification; it
			// is turned back on straight after.
			getModelElement().eSetDeliver(false);
			getModelElement().setDimX(getFieldWidth(getModelElement()));
			getModelElement().eSetDeliver(true);
		}
		// create the visual
		return new ImageReferenceInputFigure(new IVisualImageReferenceInput() {

			public boolean showInColumn() {
				// True only when the field sits directly inside a Column.
				return getModelElement().eContainer() instanceof Column;
			}

			public String getScope() {
				return getModelElement().getScope();
			}

			public AccessType getAccessType() {
				return getModelElement().getAccessType();
			}

			public int getWidth() {
				return getModelElement().getDimX();
			}

			public int getHeight() {
				// The field is always one unit high; only the width comes from the model.
				return 1;
			}

			public String getMessage() {
				MessageEntry label = getModelElement().getLabel();
				if (label == null) {
					// With no label the figure gets an empty message instead of null.
					return "";
				} else {
					return label.getLabelValue();
				}
			}

			public boolean hasTitle() {
				// Follows the same web client check that decides whether label direct edit is
				// installed.
				return hasWebClientFeature();
			}

			public boolean isCustom() {
				// A field with no variable counts as custom; otherwise the variable's flag
				// decides.
				return getModelElement().getVariable() == null ? true : getModelElement().getVariable().isCustom();
			}

			public boolean isRequired()
			{
				return getModelElement().isRequired();
			}

			public org.eclipse.swt.graphics.Image getLabelImage() {
				// The image comes from the adapter factory label provider for the model element.
				return getAdapterFactoryLabelProvider().getImage(getModelElement());
			}
		}, new ConnectedElementFigureAdapter(getModelElement(), getScreenEditorAccess()));
	}

	@Override
	protected void createEditPolicies() {

		// Allow direct edit of the labels only with the web client feature
		if (hasWebClientFeature()) {
			// Without the web client feature no direct-edit policy is installed, so the label
			// cannot be edited in place.
			installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new CharacterDirectEditPolicy(getScreenEditorAccess()));
		}
		// Allow resize of the field
		installEditPolicy("ComponentEditPolicy", new ResizeableFieldEditPolicy(getScreenEditorAccess(), this));
		// Selection feedback is installed in every case, after the resize policy.
		installEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE, new SelectionFeedbackElementPolicy());

	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.emf.common.notify.impl.AdapterImpl#
	 * notifyChanged(org.eclipse.emf.common.notify.Notification)
	 */
	@Override
	public void notifyChanged(Notification notification) {
		Object notifier = notification.getNotifier();
		// this notification assumes we only listen to notifications from our own model
		if (notifier == getModelElement()) {
			// The result is -1 for features outside ImageReferenceInput; such notifications skip
			// the switch.
			int featureId = notification.getFeatureID(ImageReferenceInput.class);
			if (featureId != -1) {
				switch (notification.getEventType()) {
					case Notification.SET:
						if (featureId == CorePackage.IMAGE_REFERENCE_INPUT__LABEL && getModelElement().getLabel() != null) {
							// A newly set label gets a fresh ContentAdapter so that edits to its
							// text reach this part.
							contentAdapter = new ContentAdapter(this);
							getModelElement().getLabel().eAdapters().add(contentAdapter);
						}

						if (featureId == CorePackage.IMAGE_REFERENCE_INPUT__VARIABLE) {
							// When the variable changes, copyAttribute runs before the refresh, so
							// the redraw sees what it copies.
							copyAttribute(getModelElement());
						}
						refreshUi();
						break;
					case Notification.UNSET:
						if (featureId == CorePackage.IMAGE_REFERENCE_INPUT__LABEL && getModelElement().getLabel() != null) {
							// When the label feature is unset, the current adapter is taken off
							// the label.
							getModelElement().getLabel().eAdapters().remove(contentAdapter);
						}
						refreshUi();
						break;
					case Notification.ADD:
					case Notification.REMOVE:
					case Notification.ADD_MANY:
					case Notification.REMOVE_MANY:
					case Notification.MOVE:
						// List changes rebuild the children and redraw, then selection listeners
						// are told.
						refreshAll();
						fireSelectionChanged();
						break;
				}
			}
		}
		// We need to check explicitly for the label (MessageEntry)
		if (notifier == getModelElement().getLabel()) {
			// The label's own notifications arrive with the label as notifier and only need a
			// redraw.
			refreshUi();
		}
		// Check if something was changed in the messages itself (line break for instance)
		if (notifier instanceof StringToStringMapEntryImpl) {
			// Any message map entry change triggers a redraw, even one not tied to this label.
			refreshUi();
		}
	}

	/**
	 * Refresh the ui and the children
	 */
	private void refreshAll() {
		// Children are refreshed before the visuals.
		refreshChildren();
		refreshUi();
	}

	/**
	 * Refresh ui.
	 */
	private void refreshUi() {
		// Only the visuals are refreshed; the model is left untouched.
		refreshVisuals();
	}

	@Override
	public ImageReferenceInput getModelElement() {
		return (ImageReferenceInput) getModel();
	}

	@Override
	public Element getElement() {
		return getModelElement();
	}

	@Override
	public ConnectedElement getResizeableElement() {
		// The resize policy changes the element returned here, which is the model of this part.
		return getModelElement();
	}

	/*
	 * (non-Javadoc)
	 * @see de.dalrivex.screen.editor.editpart.ElementEditPart #getHasMessage()
	 */
	@Override
	public HasMessage getHasMessage() {
		return getModelElement();
	}

	@Override
	public IVisualCharacter getEditableFigure() {
		// The cast holds as long as createFigure returns a figure implementing IVisualCharacter.
		return (IVisualCharacter) getFigure();
	}

	public boolean isCompatible(Element element) {
		// True for ImageReferenceInput elements alone.
		return element instanceof ImageReferenceInput;
	}

	public ElementEditPart getSelf() {
		return this;
	}
}
