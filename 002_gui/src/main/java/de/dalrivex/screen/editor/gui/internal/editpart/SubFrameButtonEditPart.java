/*
 * Edit part that shows a SubFrameButton model element in a GEF editor. It builds a
 * SubFrameButtonFigure that reads its columns, rows, label text, sub-frame number and scope from
 * the model through an anonymous IVisualSubFrameButton callback. It installs the same direct-edit,
 * component and selection-feedback policies as other element edit parts. A ContentAdapter is
 * attached to the model while the part is active. notifyChanged turns model, label and map-entry
 * changes into visual refreshes or a full child refresh.
 */
package de.dalrivex.screen.editor.gui.internal.editpart;

import de.dalrivex.screen.editor.adapter.IElementAdapter;
import de.dalrivex.screen.editor.editpart.ElementEditPart;
import de.dalrivex.screen.editor.editpart.IDirectEditable;
import de.dalrivex.screen.editor.editpart.policies.CharacterDirectEditPolicy;
import de.dalrivex.screen.editor.editpart.policies.ElementEditPolicy;
import de.dalrivex.screen.editor.editpart.policies.SelectionFeedbackElementPolicy;
import de.dalrivex.screen.editor.figure.IVisualCharacter;
import de.dalrivex.screen.editor.gui.internal.figure.IVisualSubFrameButton;
import de.dalrivex.screen.editor.gui.internal.figure.impl.SubFrameButtonFigure;
import de.dalrivex.screen.model.core.CorePackage;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.core.SubFrameButton;
import de.dalrivex.screen.model.messages.impl.StringToStringMapEntryImpl;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.EditPolicy;

public class SubFrameButtonEditPart extends ElementEditPart implements IElementAdapter,
		IDirectEditable {

	/** feature id of the label of a sub frame button */
	private static final int LABEL_FEATURE_ID = CorePackage.SUB_FRAME_BUTTON__LABEL;

	/**
	 * Routes EMF notifications from the model and its label into notifyChanged.
	 */
	private ContentAdapter contentAdapter = new ContentAdapter(this);

	@Override
	public void doActivate() {
		((SubFrameButton) getModel()).eAdapters().add(contentAdapter);
	}

	/**
	 * Removing the adapter here stops notifications after deactivation; doActivate must have added
	 * it first.
	 */
	@Override
	public void doDeactivate() {
		((SubFrameButton) getModel()).eAdapters().remove(contentAdapter);
	}

	@Override
	public SubFrameButton getModelElement() {
		return (SubFrameButton) getModel();
	}

	public IVisualCharacter getEditableFigure() {
		return (IVisualCharacter) getFigure();
	}

	@Override
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new CharacterDirectEditPolicy(
				getScreenEditorAccess()));
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new ElementEditPolicy(getScreenEditorAccess()));
		installEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE, new SelectionFeedbackElementPolicy());
	}

	@Override
	public Object getAdapter(Class key) {
		// Requests for SubFrameButton.class return the model element; every other key goes to the
		// superclass.
		if (key == SubFrameButton.class) {
			return getModelElement();
		}
		return super.getAdapter(key);
	}

	protected IFigure createFigure() {
		IFigure f = new SubFrameButtonFigure(new IVisualSubFrameButton() {
			// Column and row counts come straight from the model's dimX and dimY.
			public int getColumns() {
				return SubFrameButtonEditPart.this.getModelElement().getDimX();
			}

			public int getRows() {
				return SubFrameButtonEditPart.this.getModelElement().getDimY();
			}

			public String getMessage() {
				// With no label the figure gets null as its message; otherwise it gets the label's
				// value.
				if (SubFrameButtonEditPart.this.getModelElement().getLabel() == null) {
					return null;
				}
				return SubFrameButtonEditPart.this.getModelElement().getLabel().getLabelValue();
			}

			public int getSubFrameNumber() {
				return SubFrameButtonEditPart.this.getModelElement().getSubFrameNumber();
			}

			public String getScoped() {
				return SubFrameButtonEditPart.this.getModelElement().getScope();
			}
		});
		return f;
	}

	/** called by EMF */
	public void notifyChanged(Notification notification) {
		Object notifier = notification.getNotifier();
		if (notifier == getModelElement()) {
			int featureId = notification.getFeatureID(SubFrameButton.class);
			// -1 marks a feature that does not belong to SubFrameButton; returning here also skips
			// the label and map-entry checks.
			if (featureId == -1) {
				return;
			}
			switch (notification.getEventType()) {
			case Notification.SET:
				if (featureId == LABEL_FEATURE_ID) {
					// When the label is set, the adapter is added to the new label so that its own
					// edits refresh the figure.
					if (getModelElement().getLabel() != null) {
						getModelElement().getLabel().eAdapters().add(contentAdapter);
					}
				}
				refreshUi();
				break;
			case Notification.UNSET:
				if (featureId == LABEL_FEATURE_ID) {
					if (getModelElement().getLabel() != null) {
						getModelElement().getLabel().eAdapters().remove(contentAdapter);
					}
				}
				refreshUi();
				break;
			case Notification.ADD:
			case Notification.REMOVE:
			case Notification.ADD_MANY:
			case Notification.REMOVE_MANY:
			case Notification.MOVE:
				// Adds, removes and moves rebuild the child edit parts and the visuals, then fire
				// a selection change so listeners see the new view.
				refreshAll();
				/*
				 * activate Element's reference to the new View
				 */
				fireSelectionChanged();
				break;
			default:
				break;
			}
		}
		// Notifications sent by the label object itself only need a visual refresh.
		if (notifier == getModelElement().getLabel()) {
			refreshUi();
		}
		if (notifier instanceof StringToStringMapEntryImpl) {
			refreshUi();
		}
	}

	/**
	 * Refresh Label, Content and Layout
	 */
	private void refreshAll() {
		refreshChildren();
		refreshUi();
	}

	/**
	 * Refresh the visuals only, leaving content and layout untouched.
	 */
	private void refreshUi() {
		refreshVisuals();
	}

	public HasMessage getHasMessage() {
		return getModelElement();
	}

	public Element getElement() {
		return getModelElement();
	}

	public boolean isCompatible(Element o) {
		return o instanceof SubFrameButton;
	}

	public ElementEditPart getSelf() {
		return this;
	}
}
