/*
 * Connects a Button model element to a ButtonFigure and keeps the figure updated as the model
 * changes. doActivate registers the part on the element and attaches a ContentAdapter to its
 * label, and doDeactivate undoes both. notifyChanged turns notifications from the model, the label
 * and map entries into visual or child refreshes. Child parts are placed in the center of the
 * figure's content pane. The figure's values come from the model through an anonymous
 * IVisualButton each time they are queried.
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
import de.dalrivex.screen.editor.internal.figure.IVisualButton;
import de.dalrivex.screen.editor.internal.figure.impl.ButtonFigure;
import de.dalrivex.screen.model.core.Button;
import de.dalrivex.screen.model.core.Column;
import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.core.CorePackage;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.messages.impl.StringToStringMapEntryImpl;

import org.eclipse.draw2d.BorderLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;

public class ButtonEditPart extends ElementEditPart
implements IElementAdapter, IDirectEditable, IResizeable {

	/**
	 * Observes the label message; a new instance is attached whenever a new label is set.
	 */
	private ContentAdapter contentAdapter = new ContentAdapter(this);

	/**
	 * Activates the EditPart.
	 * <p>
	 * The element model will register this edit part for notifications.
	 * </p>
	 * @see de.dalrivex.screen.editor.editpart.ElementEditPart#doActivate()
	 */
	@Override
	public void doActivate() {
		/* Get the corresponding model object. */
		getModelElement().eAdapters().add(this);
		// A button may have no label; in that case only the element is observed until a label is
		// set.
		if (getModelElement().getLabel() != null) {
			getModelElement().getLabel().eAdapters().add(contentAdapter);
		}
	}
	@Override
	public void doDeactivate() {
		// Removal mirrors doActivate so that no notifications reach a deactivated part.
		getModelElement().eAdapters().remove(this);
		if (getModelElement().getLabel() != null) {
			getModelElement().getLabel().eAdapters().remove(contentAdapter);
		}
	}

	@Override
	public Element getElement() {
		return getModelElement();
	}

	@Override
	public IVisualCharacter getEditableFigure() {
		return (IVisualCharacter) getFigure();
	}

	@Override
	public Button getModelElement() {
		return (Button) getModel();
	}

	@Override
	protected void createEditPolicies() {
		// Unlike the browser part, direct editing is installed here without any feature check.
		installEditPolicy("DirectEditPolicy",
				new CharacterDirectEditPolicy(getScreenEditorAccess()));
		installEditPolicy("ComponentEditPolicy",
				new ResizeableFieldEditPolicy(getScreenEditorAccess(), this));
		installEditPolicy("Selection Feedback", new SelectionFeedbackElementPolicy());
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Object getAdapter(Class key) {
		// Asking for Button.class returns the model element; any other key is resolved by the
		// superclass.
		if (key == Button.class) {
			return getModelElement();
		} else {
			return super.getAdapter(key);
		}
	}

	@Override
	protected IFigure createFigure() {
		// The figure pulls message, size, scope and column placement from the model on each query,
		// so refreshVisuals picks up edits.
		return new ButtonFigure(new IVisualButton() {

			public String getMessage() {
				// Delegates to the edit part's inherited getMessage instead of reading the label
				// directly.
				return ButtonEditPart.this.getMessage();
			}

			public int getColumns() {
				return getModelElement().getDimX();
			}

			public int getRows() {
				return getModelElement().getDimY();
			}
			public String getScope() {
				return getModelElement().getScope();
			}

			public boolean isCustom() {
				// A button with no bound variable is treated as custom.
				if (getModelElement().getVariable() == null) {
					return true;
				}

				return getModelElement().getVariable().isCustom();
			}

			public boolean isInColumn() {
				return getModelElement().eContainer() instanceof Column;
			}
		}, new ConnectedElementFigureAdapter(getModelElement(), getScreenEditorAccess()));
	}

	/**
	 * Adds the child figure in the center of the content pane.
	 */
	@Override
	protected void addChildVisual(EditPart childEditPart, int index) {
		// Every child figure gets the BorderLayout.CENTER constraint and is inserted at the index
		// the framework supplies.
		IFigure child = ((GraphicalEditPart) childEditPart).getFigure();
		Object constraint = BorderLayout.CENTER;
		getContentPane().add(child, constraint, index);

	}

	@Override
	public void notifyChanged(Notification notification) {
		Object notifier = notification.getNotifier();

		// Processes the notification for the figure.
		if (notifier == getModelElement()) {

			// Features not known to Button give -1 and bypass the switch, leaving only the label
			// and map entry checks.
			int featureId = notification.getFeatureID(Button.class);
			if (featureId != -1) {
				switch (notification.getEventType()) {
				case Notification.SET:
					// feature 19 is the label
					if (featureId == CorePackage.BUTTON__LABEL
							&& getModelElement().getLabel() != null) {
						// The newly set label gets its own fresh adapter so that its changes are
						// reported back here.
						contentAdapter = new ContentAdapter(this);
						getModelElement().getLabel().eAdapters().add(contentAdapter);
					}

					refreshUi();
					break;

				case Notification.UNSET:
					// On unset, the adapter is taken off whatever label is still returned, if
					// there is one.
					if (featureId == CorePackage.BUTTON__LABEL
							&& getModelElement().getLabel() != null) {
						getModelElement().getLabel().eAdapters().remove(contentAdapter);
					}

					refreshUi();
					break;

				case Notification.ADD:
				case Notification.REMOVE:
				case Notification.ADD_MANY:
				case Notification.REMOVE_MANY:
				case Notification.MOVE:
					// List changes can change the child parts, so children are rebuilt before the
					// visuals and the selection listeners are notified.
					refreshAll();
					fireSelectionChanged();
					break;
				}
			}
		}

		// Processes the notification for the label.
		if (notifier == getModelElement().getLabel()) {
			// Changes reported by the label message only need a visual refresh.
			refreshUi();
		}

		if (notifier instanceof StringToStringMapEntryImpl) {
			refreshUi();
		}
	}

	/**
	 * Refresh both the UI and the children.
	 */
	private void refreshAll() {
		refreshChildren();
		refreshUi();
	}

	/**
	 * Refresh the UI by refreshing the vizualization
	 */
	private void refreshUi() {
		refreshVisuals();
	}

	public HasMessage getHasMessage() {
		// The button model serves both as the message holder and, below, as the resizeable
		// element.
		return this.getModelElement();
	}

	@Override
	public ConnectedElement getResizeableElement() {
		return this.getModelElement();
	}

	@Override
	public boolean isCompatible(Element element) {
		// Only Button elements are compatible, the same type that getModelElement casts to.
		return (element instanceof Button);
	}

	@Override
	public ElementEditPart getSelf() {
		return this;
	}

}
