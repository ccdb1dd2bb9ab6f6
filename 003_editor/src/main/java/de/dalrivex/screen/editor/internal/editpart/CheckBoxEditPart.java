/*
 * Binds a CheckBox model object to a CheckBoxFigure that can be edited in place through a
 * character direct edit policy. The part registers itself on the check box and a ContentAdapter on
 * the check box's label, and notifyChanged reacts to events from the check box, from its label and
 * from any StringToStringMapEntryImpl. When the label feature is set or unset, the ContentAdapter
 * is attached to or removed from the label. The figure reads message, scope, custom and required
 * state through an anonymous IVisualCheckBox that queries the model on each call.
 */
package de.dalrivex.screen.editor.internal.editpart;

import de.dalrivex.screen.editor.adapter.IElementAdapter;
import de.dalrivex.screen.editor.editpart.ElementEditPart;
import de.dalrivex.screen.editor.editpart.IDirectEditable;
import de.dalrivex.screen.editor.editpart.policies.CharacterDirectEditPolicy;
import de.dalrivex.screen.editor.editpart.policies.ElementEditPolicy;
import de.dalrivex.screen.editor.editpart.policies.SelectionFeedbackElementPolicy;
import de.dalrivex.screen.editor.figure.ConnectedElementFigureAdapter;
import de.dalrivex.screen.editor.figure.IVisualCharacter;
import de.dalrivex.screen.editor.internal.figure.IVisualCheckBox;
import de.dalrivex.screen.editor.internal.figure.impl.CheckBoxFigure;
import de.dalrivex.screen.model.core.CheckBox;
import de.dalrivex.screen.model.core.Column;
import de.dalrivex.screen.model.core.CorePackage;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.messages.impl.StringToStringMapEntryImpl;

import org.eclipse.draw2d.BorderLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;

public class CheckBoxEditPart extends ElementEditPart implements IElementAdapter, IDirectEditable {

	/**
	 * Kept as a field so the same instance can later be removed from the label's adapters;
	 * replaced with a new one whenever the label feature is set.
	 */
	private ContentAdapter contentAdapter = new ContentAdapter(this);

	@Override
	public void doActivate() {
		getModelElement().eAdapters().add(this);
		// A check box may have no label, so the adapter is attached only when one exists.
		if (getModelElement().getLabel() != null) {
			getModelElement().getLabel().eAdapters().add(contentAdapter);
		}
	}

	@Override
	public void doDeactivate() {
		getModelElement().eAdapters().remove(this);
		// The label is read again here, so the adapter is removed from whichever label is set at
		// deactivation.
		if (getModelElement().getLabel() != null) {
			getModelElement().getLabel().eAdapters().remove(contentAdapter);
		}
	}

	@Override
	protected void createEditPolicies() {
		// delete and move the whole check box
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new ElementEditPolicy(getScreenEditorAccess()));
		installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new CharacterDirectEditPolicy(getScreenEditorAccess()));
		installEditPolicy("Selection Feedback", new SelectionFeedbackElementPolicy());
	}

	@Override
	public IVisualCharacter getEditableFigure() {
		// Casts the figure; CheckBoxFigure must implement IVisualCharacter, otherwise direct
		// editing throws ClassCastException here.
		return (IVisualCharacter) getFigure();
	}

	/**
	 * 
	 * @return model element.
	 */
	@Override
	public CheckBox getModelElement() {
		return (CheckBox) getModel();
	}

	/*
	 * Returns the check box model element as adapter for CheckBox.class.
	 * @see org.eclipse.gef.editparts.AbstractEditPart#getAdapter(java.lang.Class)
	 */
	@Override
	@SuppressWarnings("rawtypes")
	public Object getAdapter(Class key) {
		if (key == CheckBox.class) {
			return getModelElement();
		}
		return super.getAdapter(key);
	}

	@Override
	protected IFigure createFigure() {
		IVisualCheckBox checkboxAdapter = new IVisualCheckBox() {

			@Override
			public boolean showInColumn() {
				// True only when the check box's container is a Column.
				return getModelElement().eContainer() instanceof Column;
			}

			@Override
			public String getMessage() {
				return CheckBoxEditPart.this.getMessage();
			}

			@Override
			public String getScope() {
				return getModelElement().getScope();
			}

			@Override
			public boolean isCustom() {
				// A check box without a variable counts as custom; otherwise the variable's own
				// flag decides.
				if (getModelElement().getVariable() == null) {
					return true;
				}
				return getModelElement().getVariable().isCustom();
			}

			@Override
			public boolean isRequired() {
				return getModelElement().isRequired();
			}
		};
		ConnectedElementFigureAdapter connectorAdapter = new ConnectedElementFigureAdapter(getModelElement(),
			getScreenEditorAccess());
		CheckBoxFigure figure = new CheckBoxFigure(checkboxAdapter, connectorAdapter);
		return figure;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	// adds the child figure centered in the border layout
	protected void addChildVisual(EditPart childEditPart, int index) {
		IFigure child = ((GraphicalEditPart) childEditPart).getFigure();
		Object constraint = BorderLayout.CENTER;
		getContentPane().add(child, constraint, index);
	}

	@SuppressWarnings("hiding")
	@Override
	public void notifyChanged(Notification msg) {
		Object notifier = msg.getNotifier();

		if (notifier == getModelElement()) {
			// getFeatureID relative to CheckBox gives -1 for features that class does not know,
			// and such notifications are skipped.
			int featureId = msg.getFeatureID(CheckBox.class);
			if (featureId != -1) {
				// feature id 19: label of the check box
				switch (msg.getEventType()) {
				case Notification.SET:
					// Setting the label creates a fresh ContentAdapter and attaches it to the new
					// label; setting any other feature only refreshes the figure.
					if (featureId == CorePackage.CHECK_BOX__LABEL && getModelElement().getLabel() != null) {
						contentAdapter = new ContentAdapter(this);
						getModelElement().getLabel().eAdapters().add(contentAdapter);
					}
					refreshUi();
					break;
				case Notification.UNSET:
					// On UNSET the adapter is removed from the label still returned by getLabel(),
					// if any, before refreshing.
					if (featureId == CorePackage.CHECK_BOX__LABEL && getModelElement().getLabel() != null) {
						getModelElement().getLabel().eAdapters().remove(contentAdapter);
					}
					refreshUi();
					break;
				case Notification.ADD:
				case Notification.REMOVE:
				case Notification.ADD_MANY:
				case Notification.REMOVE_MANY:
				case Notification.MOVE:
					// List changes rebuild the child parts before redrawing, then report a
					// selection change.
					refreshAll();
					fireSelectionChanged();
					break;
				default:
					break;
				}
			}
		}
		// changed STEXT in label field
		if (notifier == getModelElement().getLabel()) {
			refreshVisuals();
		}
		// different labels
		if (notifier instanceof StringToStringMapEntryImpl) {
			refreshVisuals();
		}
	}

	/**
	 * Children first, so refreshVisuals draws against the current child parts.
	 */
	private void refreshAll() {
		refreshChildren();
		refreshUi();
	}

	private void refreshUi() {
		refreshVisuals();
	}

	@Override
	public HasMessage getHasMessage() {
		// The check box itself serves as the HasMessage, unlike cells and charts, which return
		// null.
		return getModelElement();
	}

	@Override
	public Element getElement() {
		return getModelElement();
	}

	@Override
	public boolean isCompatible(Element element) {
		return element instanceof CheckBox;
	}

	@Override
	public ElementEditPart getSelf() {
		return this;
	}
}
