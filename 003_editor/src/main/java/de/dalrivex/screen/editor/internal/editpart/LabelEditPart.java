/*
 * Edit part that shows a Label element through a LabelFigure, which gets the Label itself through
 * IVisualLabel. Activation and deactivation attach and remove contentAdapter on the Label element.
 * A direct edit policy is always installed, alongside ElementEditPolicy for component behaviour.
 * notifyChanged re-attaches the same content adapter when the label entry is set and redraws on
 * changes from the element, its label entry or any StringToStringMapEntryImpl.
 */
package de.dalrivex.screen.editor.internal.editpart;

import de.dalrivex.screen.editor.adapter.IElementAdapter;
import de.dalrivex.screen.editor.editpart.ElementEditPart;
import de.dalrivex.screen.editor.editpart.IDirectEditable;
import de.dalrivex.screen.editor.editpart.policies.CharacterDirectEditPolicy;
import de.dalrivex.screen.editor.editpart.policies.ElementEditPolicy;
import de.dalrivex.screen.editor.editpart.policies.SelectionFeedbackElementPolicy;
import de.dalrivex.screen.editor.figure.IVisualCharacter;
import de.dalrivex.screen.editor.internal.figure.IVisualLabel;
import de.dalrivex.screen.editor.internal.figure.impl.LabelFigure;
import de.dalrivex.screen.model.core.CorePackage;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.GridLayout;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.core.Label;
import de.dalrivex.screen.model.messages.impl.StringToStringMapEntryImpl;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.EditPolicy;

public class LabelEditPart extends ElementEditPart implements IElementAdapter, IDirectEditable{

	/**
	 * A single adapter instance is used for the Label element and, once set, its label entry.
	 */
	private ContentAdapter contentAdapter = new ContentAdapter(this);

	@Override
	public void doActivate() {

		// The content adapter goes on the Label element itself, not on its label entry.
		getModelElement().eAdapters().add(contentAdapter);
	}
	
	@Override
	public void doDeactivate() {

		getModelElement().eAdapters().remove(contentAdapter);
	}

	@Override
	public IVisualCharacter getEditableFigure() {

			return (IVisualCharacter) getFigure();
	}
	
	@Override
	@SuppressWarnings("rawtypes")
	public Object getAdapter(Class key) {

		if (key == Label.class) {
			return getModelElement();
		} else {
			return super.getAdapter(key);
		}
	}

	@Override
	public Label getModelElement() {

		return (Label) getModel();
	}

	@Override
	protected IFigure createFigure() {

		LabelFigure labelFigure = new LabelFigure(new IVisualLabel() {

			// The figure receives the whole Label and reads what it needs from it.
			@Override
			public Label getModel() {

				return getModelElement();
			}

			@Override
			public String getScope() {

				return getModelElement().getScope();
			}
		});

		return labelFigure;
	}

	@Override
	protected void createEditPolicies() {

		// Direct editing is installed unconditionally here, with no web client check.
		installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new CharacterDirectEditPolicy(getScreenEditorAccess()));
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new ElementEditPolicy(getScreenEditorAccess()));
		installEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE, new SelectionFeedbackElementPolicy());
	}

	@Override
	public HasMessage getHasMessage() {

		return getModelElement();
	}

	@Override
	public Element getElement() {
		
		return getModelElement();
	}

	@Override
	public boolean isCompatible(Element element) {
		
		return element instanceof Label ;
	}
	
	@Override
	public ElementEditPart getSelf() {

		return this;
	}

	private void refreshUi() {

		// The content pane's layout is invalidated before the visuals are refreshed, so a changed
		// label can be laid out again.
		getContentPane().invalidate();
		refreshVisuals();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void notifyChanged(Notification notification) {

		Object notifier = notification.getNotifier();

		if (notifier == getModelElement()) {
			// Feature ids are resolved against GridLayout.class; a -1 result returns before the
			// label and map-entry checks below.
			int featureId = notification.getFeatureID(GridLayout.class);
			if (featureId == -1) {
				return;
			}

			switch (notification.getEventType()) {
			case Notification.SET:
				if (featureId == CorePackage.LABEL__LABEL && getModelElement().getLabel() != null) {
					// The same adapter instance that sits on the element is added to the new label
					// entry.
					getModelElement().getLabel().eAdapters().add(contentAdapter);
				}
				refreshUi();
				break;
			case Notification.UNSET:
				if (featureId == CorePackage.LABEL__LABEL && getModelElement().getLabel() != null) {
					getModelElement().getLabel().eAdapters().remove(contentAdapter);
				}
				refreshUi();
				break;
			}
		}

		if (notifier == getModelElement().getLabel()) {
			// Changes from the label entry only refresh visuals, without invalidating the content
			// pane.
			refreshVisuals();
		}

		if (notifier instanceof StringToStringMapEntryImpl) {
			refreshVisuals();
		}
	}

}
