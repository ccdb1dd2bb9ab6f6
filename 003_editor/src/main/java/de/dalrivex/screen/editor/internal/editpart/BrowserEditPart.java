/*
 * Connects a Browser model element to a BrowserFigure on the GEF canvas and keeps the figure in
 * step with the model. doActivate registers the part as an EMF adapter on the element and attaches
 * a separate ContentAdapter to its label message. doDeactivate removes both, so the two calls must
 * come in pairs. Model notifications flow into notifyChanged, which re-attaches the label adapter,
 * calls copyAttribute when the variable changes, and refreshes visuals or children. The figure
 * reads every value through an anonymous IVisualBrowser whenever it asks, so refreshing visuals is
 * enough to show the current model state.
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
import de.dalrivex.screen.editor.internal.figure.IVisualBrowser;
import de.dalrivex.screen.editor.internal.figure.impl.BrowserFigure;
import de.dalrivex.screen.model.core.AccessType;
import de.dalrivex.screen.model.core.Browser;
import de.dalrivex.screen.model.core.Column;
import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.core.CorePackage;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.messages.MessageEntry;
import de.dalrivex.screen.model.messages.impl.StringToStringMapEntryImpl;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.swt.graphics.Image;

/**
 * Represents a User interface for a {@link Browser} model object.
 * 
 */
public class BrowserEditPart extends ElementEditPart
		implements IElementAdapter, Adapter, IResizeable, IDirectEditable {

	/**
	 * Watches the label message so that changes inside the label reach this part; a new instance
	 * is created when a new label is set.
	 */
	private ContentAdapter contentAdapter = new ContentAdapter(this);

	/**
	 * Activates the EditPart.
	 * <p>
	 * The element model will register this edit part for notifications.
	 * </p>
	 */
	@Override
	public void doActivate() {
		/*
		 * Get the corresponding model object.
		 */
		getModelElement().eAdapters().add(this);
		// The label is optional; without it only the element itself is observed, and notifyChanged
		// attaches an adapter later if a label is set.
		if (getModelElement().getLabel() != null) {
			getModelElement().getLabel().eAdapters().add(contentAdapter);
		}

	}

	@Override
	public void doDeactivate() {
		// Removal must mirror doActivate so that a deactivated part stops receiving notifications
		// from the element and its label.
		getModelElement().eAdapters().remove(this);
		if (getModelElement().getLabel() != null) {
			getModelElement().getLabel().eAdapters().remove(contentAdapter);
		}

	}

	/**
	 * Returns the adapter for a given key.
	 * 
	 * @see IAdaptable#getAdapter(Class)
	 */
	@SuppressWarnings("rawtypes")
	public Object getAdapter(Class key) {
		// Asking for Browser.class hands out the model element itself; every other key goes to the
		// superclass lookup.
		if (key == Browser.class) {
			return getModelElement();
		} else {
			return super.getAdapter(key);
		}
	}

	/**
	 * Returns the Figure that visualize the browser.
	 * 
	 * @see org.eclipse.gef.editparts.AbstractGraphicalEditPart#createFigure()
	 */
	@Override
	protected IFigure createFigure() {

		/*
		 * Return a specialized Figure that represents a {@link Browser} model
		 * object.
		 */
		return new BrowserFigure(new IVisualBrowser() {

			// Each method reads the model when called rather than caching, so the figure sees the
			// current values whenever visuals are refreshed.
			public boolean showInColumn() {
				return getModelElement().eContainer() instanceof Column;
			}

			public int getWidth() {
				return getModelElement().getDimX();
			}

			public int getHeight() {
				return getModelElement().getDimY();
			}

			public AccessType getAccessType() {
				return getModelElement().getAccessType();
			}

			public String getScope() {
				return getModelElement().getScope();
			}

			public String getMessage() {
				MessageEntry label = getModelElement().getLabel();
				// With no label, the figure gets an empty message instead of a null.
				if (label == null) {
					return ""; //$NON-NLS-1$
				} else {
					return label.getLabelValue();
				}
			}

			public boolean hasTitle() {
				return hasWebClientFeature();
			}

			public boolean isCustom() {
				// An element without a bound variable counts as custom.
				if (getModelElement().getVariable() == null) {
					return true;
				}

				return getModelElement().getVariable().isCustom();
			}

			public boolean isRequired() {
				return getModelElement().isRequired();
			}

			public Image getLabelImage() {
				return getAdapterFactoryLabelProvider().getImage(getModelElement());
			}
		}, new ConnectedElementFigureAdapter(getModelElement(), getScreenEditorAccess()));
	}

	@Override
	protected void createEditPolicies() {

		// Direct editing is installed only when the web client feature is on, the same condition
		// that hasTitle reports to the figure.
		if (hasWebClientFeature()) {
			installEditPolicy("DirectEditPolicy",
					new CharacterDirectEditPolicy(getScreenEditorAccess()));
		}
		installEditPolicy("ComponentEditPolicy",
				new ResizeableFieldEditPolicy(getScreenEditorAccess(), this));
		installEditPolicy("Selection Feedback", new SelectionFeedbackElementPolicy());

	}

	@Override
	public void notifyChanged(Notification notification) {

		Object notifier = notification.getNotifier();

		// Processes the notification for the figure.
		if (notifier == getModelElement()) {

			// getFeatureID yields -1 for a feature not known to Browser, so such notifications
			// skip the switch and only the label and map entry checks below apply.
			int featureId = notification.getFeatureID(Browser.class);
			if (featureId != -1) {
				switch (notification.getEventType()) {
				case Notification.SET:
					// feature 19 is the label
					if (featureId == CorePackage.BROWSER__LABEL
					 && getModelElement().getLabel() != null) {
						// A new label was set, so a fresh adapter is attached to it and the
						// label's own changes are routed back here.
						contentAdapter = new ContentAdapter(this);
						getModelElement().getLabel().eAdapters().add(contentAdapter);
					}

					// feature 11 is the variable
					if (featureId == CorePackage.BROWSER__VARIABLE) {
						// Changing the bound variable passes the element to copyAttribute before
						// the visuals are refreshed.
						copyAttribute(getModelElement());
					}

					refreshUi();
					break;

				case Notification.UNSET:
					if (featureId == CorePackage.BROWSER__LABEL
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
					// List changes can add or drop child parts, so the children are rebuilt before
					// the visuals, and then listeners are told the selection may have changed.
					refreshAll();
					fireSelectionChanged();
					break;
				}
			}
		}

		// Processes the notification for the label of the figure.
		if (notifier == getModelElement().getLabel()) {
			// A change reported by the label message only needs the visuals refreshed.
			refreshUi();
		}

		// Notifications from any string-to-string map entry also refresh the visuals, whatever
		// feature they concern.
		if (notifier instanceof StringToStringMapEntryImpl) {
			refreshUi();
		}
	}

	/**
	 * Refresh both the UI and the children UI.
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

	public Browser getModelElement() {
		// The cast is unchecked; isCompatible applies the same Browser test to elements.
		return (Browser) getModel();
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
		// Direct editing relies on the figure from createFigure being usable as an
		// IVisualCharacter.
		return (IVisualCharacter) getFigure();
	}

	@Override
	public boolean isCompatible(Element element) {
		return (element instanceof Browser);
	}

	@Override
	public ElementEditPart getSelf() {
		return this;
	}

}
