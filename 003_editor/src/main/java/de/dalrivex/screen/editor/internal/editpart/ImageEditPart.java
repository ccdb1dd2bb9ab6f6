/*
 * Connects an Image model element to an ImageFigure in the editor and keeps the figure in step
 * with the model. Activation registers this part as an EMF adapter on the element and a
 * ContentAdapter on its label, and deactivation removes both. notifyChanged turns set, unset and
 * list notifications, as well as label and message-entry changes, into visual or child refreshes.
 * The part itself installs only a selection-feedback policy.
 */
package de.dalrivex.screen.editor.internal.editpart;

import de.dalrivex.screen.editor.adapter.IElementAdapter;
import de.dalrivex.screen.editor.editpart.ElementEditPart;
import de.dalrivex.screen.editor.editpart.policies.SelectionFeedbackElementPolicy;
import de.dalrivex.screen.editor.figure.ConnectedElementFigureAdapter;
import de.dalrivex.screen.editor.internal.figure.IVisualImage;
import de.dalrivex.screen.editor.internal.figure.impl.ImageFigure;
import de.dalrivex.screen.model.core.CorePackage;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.core.Image;
import de.dalrivex.screen.model.messages.impl.StringToStringMapEntryImpl;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.EditPolicy;

/**
 * Implements a specific EditPart for {@link ImageFigure}.
 *
 */
public class ImageEditPart extends ElementEditPart implements IElementAdapter {

	/**
	 * Common adapter to handle {@link MessageEntry} within the label of this element
	 */
	private ContentAdapter contentAdapter;

	public ImageEditPart() {
		// The label adapter exists from construction, so doActivate can attach it as soon as a
		// label is present.
		contentAdapter = new ContentAdapter(this);
	}

	/*
	 * (non-Javadoc)
	 * @see de.dalrivex.screen.editor.editpart.ElementEditPart#
	 * doActivate()
	 */
	@Override
	public void doActivate() {
		// Registering this part is what routes model notifications into notifyChanged.
		getModelElement().eAdapters().add(this);
		// An element may have no label yet; one set later is picked up by the SET branch of
		// notifyChanged.
		if (getModelElement().getLabel() != null) {
			getModelElement().getLabel().eAdapters().add(contentAdapter);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see de.dalrivex.screen.editor.editpart.ElementEditPart#
	 * doDeactivate()
	 */
	@Override
	public void doDeactivate() {
		// Removes the adapter instance currently held in the field, so the label stops reporting
		// to this part.
		getModelElement().eAdapters().remove(this);
		if (getModelElement().getLabel() != null) {
			getModelElement().getLabel().eAdapters().remove(contentAdapter);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * de.dalrivex.screen.editor.editpart.AbstractEditPart#createEditPolicies ()
	 */
	@Override
	protected void createEditPolicies() {

		installEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE, new SelectionFeedbackElementPolicy());

	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.gef.EditPart#getAdapter(java.lang.Class)
	 */
	@Override
	public Object getAdapter(Class key) {
		// Lets callers ask this part for its model by the Image type; any other key goes to the
		// base class.
		if (key == Image.class) {
			return getModelElement();
		}
		return super.getAdapter(key);
	}

	/*
	 * (non-Javadoc)
	 * @see de.dalrivex.screen.editor.editpart.AbstractEditPart#getModelElement ()
	 */
	@Override
	public Image getModelElement() {
		return (Image) getModel();
	}

	@Override
	protected IFigure createFigure() {

		return new ImageFigure(new IVisualImage() {

			public boolean isCustom() {
				// An image with no variable counts as custom; otherwise the variable's own flag
				// decides.
				return getModelElement().getVariable() == null
						? true
						: getModelElement().getVariable().isCustom();
			}

			public String getScope() {
				return getModelElement().getScope();
			}

		}, new ConnectedElementFigureAdapter(getModelElement(), getScreenEditorAccess()));
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.emf.common.notify.impl.AdapterImpl#
	 * notifyChanged(org.eclipse.emf.common.notify.Notification)
	 */
	@Override
	public void notifyChanged(Notification notification) {
		Object notifier = notification.getNotifier();
		if (notifier == getModelElement()) {
			// The result is -1 when the changed feature does not belong to Image; such
			// notifications skip the switch and reach only the label checks below.
			int featureId = notification.getFeatureID(Image.class);
			if (featureId != -1) {
				switch (notification.getEventType()) {
					case Notification.SET:
						// A newly set label gets a fresh ContentAdapter so that edits to its text
						// reach this part.
						if (featureId == CorePackage.IMAGE__LABEL && getModelElement().getLabel() != null) {
							contentAdapter = new ContentAdapter(this);
							getModelElement().getLabel().eAdapters().add(contentAdapter);
						}
						refreshUi();
						break;
					case Notification.UNSET:
						// When the label feature is unset, the current adapter is taken off the
						// label before redrawing.
						if (featureId == CorePackage.IMAGE__LABEL && getModelElement().getLabel() != null) {
							getModelElement().getLabel().eAdapters().remove(contentAdapter);
						}
						refreshUi();
						break;
					case Notification.ADD:
					case Notification.REMOVE:
					case Notification.ADD_MANY:
					case Notification.REMOVE_MANY:
					case Notification.MOVE:
						// List changes may add or drop children, so the children are rebuilt and
						// selection listeners are told afterwards.
						refreshAll();
						fireSelectionChanged();
						break;
				}
			}
		}
		// We need to check explicitly for the label (MessageEntry)
		if (notifier == getModelElement().getLabel()) {
			// The label is a separate object, so its notifications arrive here with the label as
			// notifier.
			refreshUi();
		}
		// Check if something was changed in the messages itself (line break for instance)
		if (notifier instanceof StringToStringMapEntryImpl) {
			// Any message map entry change triggers a redraw, even one not tied to this element's
			// label.
			refreshUi();
		}
	}

	/**
	 * Refresh the ui and the children
	 */
	private void refreshAll() {
		// Children are refreshed before the visuals, so the redraw sees the current child parts.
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
	public Element getElement() {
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
	public boolean isCompatible(Element element) {
		// True for Image elements alone.
		return element instanceof Image;
	}

	public ElementEditPart getSelf() {
		return this;
	}
}
