/*
 * Shows a ComboBox model element as a ComboBoxFigure, with a resize policy always installed and a
 * direct edit policy only when the web client feature is on. While active, the part listens on the
 * combo box as an EMF adapter and on its optional label through a ContentAdapter. notifyChanged
 * turns notifications into visual refreshes, child refreshes, or a copyAttribute call when the
 * variable is set. The figure pulls its state through an IVisualComboBox callback and a
 * ConnectedElementFigureAdapter built from the element and editor access.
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
import de.dalrivex.screen.editor.internal.figure.IVisualComboBox;
import de.dalrivex.screen.editor.internal.figure.impl.ComboBoxFigure;
import de.dalrivex.screen.model.core.AccessType;
import de.dalrivex.screen.model.core.Column;
import de.dalrivex.screen.model.core.ComboBox;
import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.core.CorePackage;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.messages.MessageEntry;
import de.dalrivex.screen.model.messages.impl.StringToStringMapEntryImpl;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.swt.graphics.Image;

public class ComboBoxEditPart extends ElementEditPart implements IElementAdapter, IResizeable, IDirectEditable {
		
	/**
	 * Adapter attached to the current label. notifyChanged assigns a new instance for a newly set
	 * label, and doDeactivate removes whichever instance this field then holds.
	 */
	private ContentAdapter contentAdapter = new ContentAdapter(this);

	@Override
	public void doActivate() {

		// listen to model changes
		getModelElement().eAdapters().add(this);
		// The label may be null; a label set later is attached in notifyChanged.
		if (getModelElement().getLabel() != null) {
			getModelElement().getLabel().eAdapters().add(contentAdapter);
		}
	}

	@Override
	public void doDeactivate() {

		// stop listening for model changes
		getModelElement().eAdapters().remove(this);
		// Mirrors doActivate so that no adapter added there stays on the model after deactivation.
		if (getModelElement().getLabel() != null) {
			getModelElement().getLabel().eAdapters().remove(contentAdapter);
		}
	}
	
	@Override
	public Element getElement() {
		return getModelElement();
	}
	
	/** {@inheritDoc} */
	@Override
    public Object getAdapter(final Class key) {
		// Only the exact ComboBox class object yields the model; any other key goes to the
		// superclass.
		if (key == ComboBox.class) {
			return getModelElement();
		}
		return super.getAdapter(key);
	}

	@Override
	public ComboBox getModelElement() {
		return (ComboBox) getModel();
	}

	@Override
	protected IFigure createFigure() {
		// Callbacks read the model on each call, so refreshVisuals shows current values without
		// rebuilding the figure.
		final IVisualComboBox vcomboBox = new IVisualComboBox() {

			/** {@inheritDoc} */
			@Override
            public AccessType getAccessType() {
				return ComboBoxEditPart.this.getModelElement().getAccessType();
			}

			/** {@inheritDoc} */
			@Override
            public int getHeight() {
				// The height is fixed at one row, whatever the model holds.
				return 1;
			}

			/** {@inheritDoc} */
			@Override
            public boolean showInColumn() {
				// True only when the combo box's direct container is a Column.
				return getModelElement().eContainer() instanceof Column;
			}

			/** {@inheritDoc} */
			@Override
            public int getWidth() {
				return getModelElement().getDimX();
			}

			/** {@inheritDoc} */
			@Override
            public String getMessage() {
				final MessageEntry label = getModelElement().getLabel();
				// No label yields an empty message rather than null.
				if (label == null) {
					return ""; //$NON-NLS-1$
				}
				return label.getLabelValue();
			}

			/** {@inheritDoc} */
			@Override
            public boolean isCustom() {
				// An element without a variable counts as custom; otherwise the variable's own
				// flag decides.
				if(getModelElement().getVariable()==null) {
					return true;
				} else {
					return getModelElement().getVariable().isCustom();
				}
			}

			/** {@inheritDoc} */
			@Override
            public String getScope() {
				return ComboBoxEditPart.this.getModelElement().getScope();
			}

			/** {@inheritDoc} */
			@Override
            public boolean hasTitle() {
				// The title follows the same web client feature check that enables direct editing.
				return hasWebClientFeature();				
			}

			/** {@inheritDoc} */
			@Override
            public boolean isRequired() {
				return ComboBoxEditPart.this.getModelElement().isRequired();
			}

			/** {@inheritDoc} */
			@Override
            public Image getLabelImage() {				
				return getAdapterFactoryLabelProvider().getImage(getModelElement());
			}
		};
		// Passed to the figure alongside the callback, built from the model element and the editor
		// access.
		final ConnectedElementFigureAdapter connectedFigureAdapter = new ConnectedElementFigureAdapter(
				getModelElement(), getScreenEditorAccess());

		final IFigure figure = new ComboBoxFigure(vcomboBox, connectedFigureAdapter);
		return figure;
	}
	
	@Override
	protected void createEditPolicies() {
		// Without the web client feature no direct edit policy is installed, unlike the column
		// part, which always installs one.
		if (hasWebClientFeature()) {
			installEditPolicy("DirectEditPolicy", new CharacterDirectEditPolicy(getScreenEditorAccess()));
		}		
		// Installed regardless of the web client feature, together with selection feedback.
		installEditPolicy("ComponentEditPolicy", new ResizeableFieldEditPolicy(getScreenEditorAccess(), this));
		installEditPolicy("Selection Feedback", new SelectionFeedbackElementPolicy());
	}

	/** {@inheritDoc} */
	@Override
    public void notifyChanged(final Notification notification) {
		final Object notifier = notification.getNotifier();
		if (notifier == getModelElement()) {
			// A feature ID of -1 means the feature is not one of ComboBox's, so the notification
			// skips the switch.
			final int featureId = notification.getFeatureID(ComboBox.class);
			if (!(featureId == -1)) {
				switch (notification.getEventType()) {
				case Notification.SET:
					// A newly set label gets a fresh ContentAdapter, stored in the field so that
					// doDeactivate or a later unset removes this instance.
					if(featureId == CorePackage.COMBO_BOX__LABEL && getModelElement().getLabel() != null) {
						this.contentAdapter = new ContentAdapter(this);
						getModelElement().getLabel().eAdapters().add(contentAdapter);
					}
					if(featureId == CorePackage.COMBO_BOX__VARIABLE) {
						// A newly set variable is handed to copyAttribute before the refresh, so
						// the repaint sees whatever that call changed.
						copyAttribute(getModelElement());
					}
					refreshUi();
					break;
				case Notification.UNSET:
					if(featureId == CorePackage.COMBO_BOX__LABEL && getModelElement().getLabel() != null) {
						getModelElement().getLabel().eAdapters().remove(contentAdapter);
					}
					refreshUi();
					break;
				case Notification.ADD:
				case Notification.REMOVE:
				case Notification.ADD_MANY:
				case Notification.REMOVE_MANY:
				case Notification.MOVE:
					// List changes refresh the children, then the visuals, then notify selection
					// listeners.
					refreshAll();
					fireSelectionChanged();
					break;
				default:
					break;
				}
			}
		}

		// A change on the label object itself only repaints.
		if (notifier == getModelElement().getLabel()) {
			refreshUi();
		}

		// Any message map entry change repaints, whichever element the entry belongs to.
		if (notifier instanceof StringToStringMapEntryImpl) {
			refreshUi();
		}
	}

	/**
	 * Refresh all parts of this Editpart.
	 */	
	private void refreshAll() {
		// Children are refreshed before the visuals.
		refreshChildren();
		refreshUi();
	}

	/**
	 * update all user interface.
	 */
	private void refreshUi() {
		// Unlike the column part, nothing here invalidates the content pane.
		refreshVisuals();
	}

	@Override
	public ConnectedElement getResizeableElement() {
		// The combo box itself is the element that resizing works on.
		return getModelElement();
	}
	
	/**
	 * {@inheritDoc}
	 *
	 * @see de.dalrivex.screen.editor.editpart.ElementEditPart#getHasMessage()
	 */

	@Override
	public HasMessage getHasMessage() {
		return getModelElement();
	}

	@Override
	public IVisualCharacter getEditableFigure() {
		// The cast throws ClassCastException unless the ComboBoxFigure implements
		// IVisualCharacter.
		return (IVisualCharacter) getFigure();
	}
	
	/**
	 * {@inheritDoc}
	 *
	 * @see de.dalrivex.screen.editor.editpart.ElementEditPart#isCompatible(de.dalrivex.screen.model.core.Element)
	 */
	@Override
	public boolean isCompatible(final Element element) {
		// Accepts ComboBox and any subclass of it.
		return element instanceof ComboBox;
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see de.dalrivex.screen.editor.editpart.ElementEditPart#getSelf()
	 */
	@Override
	public ElementEditPart getSelf() {
		return this;
	}
}
