/*
 * Base GEF edit part for screen elements that also serves as an EMF adapter on the element's label
 * MessageEntry. activate registers the adapter on that entry before the subclass hook runs, and
 * deactivate removes it, drops the direct-edit manager, then calls its own hook. SET notifications
 * for a reference named "label" or for the view-language attribute schedule a visual refresh
 * asynchronously on the viewer's display thread. Direct-edit requests open a lazily built
 * CharacterEditManager on the figure's label unless the input is read-only. Label text is written
 * back by creating a new MessageEntry through the message context.
 */
package de.dalrivex.screen.editor.editpart;

import de.dalrivex.screen.editor.editor.IScreenEditor;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.figure.IUpdateableFigure;
import de.dalrivex.screen.editor.figure.IVisualCharacter;
import de.dalrivex.screen.editor.internal.editpart.policies.CharacterCellEditorLocator;
import de.dalrivex.screen.editor.internal.editpart.policies.CharacterEditManager;
import de.dalrivex.screen.editor.internal.preferences.TableAndZoomlinePreferencePage;
import de.dalrivex.screen.model.converter.IMessageContext;
import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.messages.MessageEntry;
import de.dalrivex.screen.model.messages.MessagesPackage;
import de.dalrivex.screen.model.schema.VartabEntry;
import de.dalrivex.screen.model.screen.FeatureType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.util.EContentAdapter;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.tools.DirectEditManager;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

/**
 * abstract editpart for
 * all editparts which need a backpointer
 * for their model.
 * all the editparts implement the
 * property change mechanism to refresh
 * the view.
 */

public abstract class ElementEditPart extends AbstractGraphicalEditPart implements PropertyChangeListener,
		IScreenEditor, Adapter, IElementEditPart {

	/**
	 * Set by EMF when this part joins an adapter list, for example the message entry's list in
	 * activate.
	 */
	private Notifier target;
	private IScreenEditorAccess screenEditorAccess;
	private AdapterFactoryLabelProvider adapterFactoryLabelProvider;
	
	private DirectEditManager manager;

	public void setTarget(Notifier newTarget) {
		this.target = newTarget;
	}

	public Notifier getTarget() {
		return target;
	}

	public boolean isAdapterForType(Object type) {
		// Matches only the model's exact runtime class; a subclass or interface type does not
		// match.
		return type.equals(getModel().getClass());
	}

	@Override
	public void activate() {

		// The adapter is attached after the GEF activation and before doActivate, so subclass
		// hooks run with label notifications already active.
		super.activate();

		if (getMessageEntry() != null) {
			getMessageEntry().eAdapters().add(this);
		}

		doActivate();
	}

	protected abstract void doActivate();

	protected abstract Element getModelElement();

	@Override
	public final void deactivate() {

		super.deactivate();

		if (getMessageEntry() != null) {
			getMessageEntry().eAdapters().remove(this);
		}

		disposeDirectEditManager();

		doDeactivate();
	}

	protected abstract void doDeactivate();

	protected ConnectionEditPart createConnection(Object model) {
		return null;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {

		// just update the view
		refreshVisuals();

	}

	protected void refreshVisuals() {
		// Deferred through runInUiThread so the figure is touched only on the viewer's display
		// thread, whichever thread raised the change.
		runInUiThread(new Runnable() {

			@Override
			public void run() {
				internalRefreshVisuals();
			}
		});
	}

	/**
	 * Updateable figures rebuild their content first, then validate lays out the figure and its
	 * children.
	 */
	protected void internalRefreshVisuals() {
		
		// Update figures
		if (getFigure() instanceof IUpdateableFigure) {
			((IUpdateableFigure)getFigure()).update();
		}

		// resize all the children
		getFigure().validate();

	}

	@Override
	public void setScreenEditorAccess(IScreenEditorAccess screenEditorAccess) {
		this.screenEditorAccess = screenEditorAccess;
	}
	
	@Override
	public IScreenEditorAccess getScreenEditorAccess() {
		return this.screenEditorAccess;
	}
	
	protected int getFieldWidth(ConnectedElement ce) {
		// Returns the bound variable's width, or 0 when the element has no variable.
		VartabEntry v = ce.getVariable();
		if (v != null) {
			return v.getWidth();
		}
		return 0;
	}
	
	protected void setMsgId(String newMsgId) {
		// overwrite if necessary
	}

	protected void executeCommand(Command cmd) {
		// Running through the edit domain's command stack makes the change undoable with the
		// editor's other commands.
		EditPartViewer viewer = getViewer();
		EditDomain editDomain = viewer.getEditDomain();
		CommandStack commandStack = editDomain.getCommandStack();

		commandStack.execute(cmd);
	}

	@Override
	public Object getAdapter(Class key) {
		return super.getAdapter(key);
	}
	
	protected boolean hasWebClientFeature() {
		// True only when the edited screen's feature type is WEBCLIENT.
		if (this.getScreenEditorAccess().getScreenEditorInput().getScreen().getFeatureType() == FeatureType.WEBCLIENT) {
			return true;
		}
		return false;
	}
	
	protected IMessageContext getMessageContext() {
		return getScreenEditorAccess().getMessageContext();
	}
	
	protected void disposeDirectEditManager() {
		this.manager = null;
	}

	/**
	 * return the message entry of the model.
	 * 
	 * @return the MessageEntryObject
	 */
	private MessageEntry getMessageEntry() {
		// Null when the model carries no HasMessage; otherwise the label itself may still be null.
		if (getHasMessage() == null) {
			return null;
		}
		return getHasMessage().getLabel();
	}

	public String getMessage() {
		// Unlike getMessageEntry, this expects getHasMessage to be non-null; a missing label
		// yields an empty string.
		MessageEntry label = getHasMessage().getLabel();
		if (label == null) {
			return ""; // default
		}
		return label.getLabelValue();
	}

	public void setMessage(String message) {
		// just ignore if the message is null and the label
		// is not allowed to have an empty value.
		if (getHasMessage().isEmptyLabelAllowed() || (message != null && !message.isEmpty())) {
			MessageEntry label = getMessageContext().createMessageEntry(message, getModelElement(), getScreenEditorAccess().getScreenEditorInput().getScreen());

			getHasMessage().setLabel(label);
		}
	}

	public abstract HasMessage getHasMessage();

	/**
	 * just calls
	 * {@link ElementEditPart#updateMessage(String, boolean)} with the value of
	 * {@link HasMessage#isEmptyLabelAllowed()}
	 * 
	 * @param label
	 */
	protected void updateMessage(String label) {

		// create/update the new message
		updateMessage(label, getHasMessage().isEmptyLabelAllowed());
	}

	/**
	 * set the message on the object. Do nothing if the value of
	 * <code>allowEmptyLabel</code> is false and the parameter is null or an
	 * empty string.
	 * 
	 * @param label
	 * @param allowEmptyLabel
	 */
	protected void updateMessage(String label, boolean allowEmptyLabel) {

		// The caller's flag can only narrow this: setMessage rechecks with the model's own
		// isEmptyLabelAllowed, so "" passed with true is still dropped when the model disallows
		// empty labels.
		if (allowEmptyLabel || !("".equals(label) || label == null)) {
			setMessage(label);
		}
	}


	@Override
	public void performRequest(Request request) {

		final HasMessage hasMessage = getHasMessage();
			
		// The figure must implement IVisualCharacter, because its label positions the cell editor.
		// Without a HasMessage or label, when the input is read-only, or for other request types,
		// the request goes to the default handling.
		if (hasMessage != null && ((IVisualCharacter)getFigure()).getLabel() != null) {
			if (!this.getScreenEditorAccess().getScreenEditorInput().isReadOnly() && RequestConstants.REQ_DIRECT_EDIT.equals(request.getType())) {
				// The manager is built on the first direct edit and reused until deactivate clears
				// it.
				if (manager == null) {
					manager = new CharacterEditManager(
							this,
							TextCellEditor.class,
							new CharacterCellEditorLocator(((IVisualCharacter)getFigure()).getLabel()), 
							this.getScreenEditorAccess());
				}
				manager.show();
				return;
			}
		}
		super.performRequest(request);
	}

	public void notifyChanged(Notification notification) {

		// Only SET events matter; add, remove and other event types are ignored.
		if (notification.getEventType() != Notification.SET) {
			return;
		}

		// update the edit part correspondent to the label of the model
		if (notification.getFeature() instanceof EReference) {
			EReference ref = (EReference) notification.getFeature();
			// Matched by feature name, so any reference called "label" on an adapted object
			// triggers a refresh.
			if ("label".equals(ref.getName())) {
				refreshVisuals();
			}
		} else if (notification.getFeature() instanceof EAttribute) {
			EAttribute attr = (EAttribute) notification.getFeature();
			// Compared by name against the message entry's view-language attribute, so switching
			// the displayed language redraws the label.
			if (MessagesPackage.Literals.MESSAGE_ENTRY__VIEW_LANGUAGE.getName().equals(attr.getName())) {
				refreshVisuals();
			}
		}
	}

	protected AdapterFactoryLabelProvider getAdapterFactoryLabelProvider() {
		// Created on first use from the adapter factory that the editor access supplies, then
		// cached for the life of the part.
		if(adapterFactoryLabelProvider == null){
			AdapterFactory adapterFactory = (AdapterFactory) this.getScreenEditorAccess().getAdapter(AdapterFactory.class);
			adapterFactoryLabelProvider = new AdapterFactoryLabelProvider(adapterFactory);
		}
		return adapterFactoryLabelProvider;
	}

	/**
	 * content adapter which will be used per edit part
	 */
	protected class ContentAdapter extends EContentAdapter {

		/**
		 * The edit part that receives every notification this adapter sees.
		 */
		private ElementEditPart part;

		public ContentAdapter(ElementEditPart editPart) {
			this.part = editPart;
		}

		@Override
		public void notifyChanged(Notification notification) {
			// Forwards to the part before EContentAdapter's own handling, which keeps the adapter
			// attached to newly contained objects.
			part.notifyChanged(notification);
			super.notifyChanged(notification);
		}
	}
	
	protected void runInUiThread(Runnable runnable) {
		// Each early return drops the runnable silently: when the part has no parent, or the
		// viewer, control or display is missing.
		if (getParent() == null) {
			return; // removed from the viewer, but still listening to its model
		}
		EditPartViewer viewer = getViewer();
		if (viewer == null) {
			return;
		}
		Control c = viewer.getControl();
		if (c == null) {
			return;
		}
		Display display = c.getDisplay();
		if (display == null) {
			return;
		}
		// asyncExec queues the runnable and returns at once, so a refresh may run after the caller
		// has moved on.
		display.asyncExec(runnable);
		
	}
	
	protected void copyAttribute(ConnectedElement ce) {
		VartabEntry v = ce.getVariable();
		// Applies only to table-entry variables when the preference is on, and the variable must
		// be non-null here. The required flag is copied to every connected element in the screen
		// with the same scoped name.
		if (v.isTableEntry() && TableAndZoomlinePreferencePage.areTableAndZoomlineAttributesSynchronized()) {
			String nameScoped = v.getNameScoped();
			List<ConnectedElement> fieldsToChange = this.getScreenEditorAccess().getVariablesContext().findConnectedElements(
					nameScoped, this.getScreenEditorAccess().getScreenContext().getScreen());
			
			for(ConnectedElement ce1: fieldsToChange){
				// Delivery is switched off around each set, so these copies raise no EMF
				// notifications to adapters.
				ce1.eSetDeliver(false);
				ce1.setRequired(ce.isRequired());
				ce1.eSetDeliver(true);
			}
		}
		
	}
}
