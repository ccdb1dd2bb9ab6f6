/*
 * Connects a notebook pane model object to a figure in a GEF editor, and keeps that figure and its
 * child parts up to date while the model changes. On activation the part registers itself as an
 * EMF adapter on the pane and puts a ContentAdapter on the pane's label entry. notifyChanged then
 * turns model, label and map-entry notifications into child and visual refreshes, and figure work
 * goes through runInUiThread. The figure reads colours, border, label text and scope from the
 * model through an anonymous callback each time it asks. Each refresh also passes this pane to the
 * parent notebook layout part's showPane.
 */
package de.dalrivex.screen.editor.internal.editpart;

import de.dalrivex.screen.editor.IconsAndFonts;
import de.dalrivex.screen.editor.adapter.IElementAdapter;
import de.dalrivex.screen.editor.editpart.ElementEditPart;
import de.dalrivex.screen.editor.editpart.IDirectEditable;
import de.dalrivex.screen.editor.editpart.IRefreshable;
import de.dalrivex.screen.editor.editpart.policies.CharacterDirectEditPolicy;
import de.dalrivex.screen.editor.editpart.policies.ElementEditPolicy;
import de.dalrivex.screen.editor.editpart.policies.SelectionFeedbackElementPolicy;
import de.dalrivex.screen.editor.figure.IVisualCharacter;
import de.dalrivex.screen.editor.internal.editpart.policies.CharacterCellEditorLocator;
import de.dalrivex.screen.editor.internal.editpart.policies.CharacterEditManager;
import de.dalrivex.screen.editor.internal.editpart.policies.NotebookPaneLayoutEditPolicy;
import de.dalrivex.screen.editor.internal.figure.FixedGridData;
import de.dalrivex.screen.editor.internal.figure.IVisualNotebookPane;
import de.dalrivex.screen.editor.internal.figure.impl.NotebookPaneFigure;
import de.dalrivex.screen.editor.preferences.ContainerPresentationPreferencePage;
import de.dalrivex.screen.model.core.CorePackage;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.core.NotebookPane;
import de.dalrivex.screen.model.messages.MessageEntry;
import de.dalrivex.screen.model.messages.impl.StringToStringMapEntryImpl;

import java.util.List;

import org.eclipse.draw2d.Border;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartListener;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.editpolicies.SelectionHandlesEditPolicy;
import org.eclipse.gef.tools.DirectEditManager;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

public class NotebookPaneEditPart extends ElementEditPart implements IElementAdapter, IDirectEditable, EditPartListener, IRefreshable {

	/**
	 * Created lazily on the first direct-edit request in performRequest, then reused for every
	 * later request.
	 */
	private DirectEditManager manager;
	/**
	 * The instance held here is the one that doDeactivate and an UNSET of the label remove from
	 * the label entry, so it must be the adapter currently attached.
	 */
	protected ContentAdapter contentAdapter = new ContentAdapter(this);

	@Override
	public void doActivate() {
		// Registering on the pane routes its notifications to notifyChanged; the label is
		// optional, so its adapter is attached only when a label exists at activation.
		getModelElement().eAdapters().add(this);
		addEditPartListener(this);
		if (getModelElement().getLabel() != null)
			getModelElement().getLabel().eAdapters().add(contentAdapter);
	}

	@Override
	public void doDeactivate() {
		// Undoes doActivate, removing the same adapters and listener so a deactivated part gets no
		// further notifications.
		getModelElement().eAdapters().remove(this);
		if (getModelElement().getLabel() != null)
			getModelElement().getLabel().eAdapters().remove(contentAdapter);
		removeEditPartListener(this);
	}

	@Override
	public NotebookPane getModelElement() {
		return (NotebookPane) this.getModel();
	}

	@Override
	public Object getAdapter(Class key) {
		if (key == NotebookPane.class) {
			return getModelElement();
		}
		return super.getAdapter(key);
	}

	@Override
	public IVisualCharacter getEditableFigure() {
		return (IVisualCharacter) getFigure();
	}

	@Override
	protected IFigure createFigure() {
		// The callback reads the model and the editor input on every call instead of caching, so
		// the figure shows current values whenever it repaints or revalidates.
		return new NotebookPaneFigure(new IVisualNotebookPane() {

			@Override
			public Color getBackgroundColor() {
				// A read-only input takes priority over the fill colour set in the preferences.
				if (getScreenEditorAccess().getScreenEditorInput().isReadOnly())
					return IconsAndFonts.BG_COLOR_READONLY;
				RGB color = ContainerPresentationPreferencePage.getNotebookPaneFillColor();
				return new Color(null, color);
			}

			@Override
			public Border getBorder() {
				// Both cases use a 10-pixel line border and differ only in colour.
				if (getScreenEditorAccess().getScreenEditorInput().isReadOnly())
					return new LineBorder(IconsAndFonts.BG_COLOR_READONLY, 10);
				return new LineBorder(IconsAndFonts.BG_COLOR, 10);
			}

			@Override
			public String getMessage() {
				MessageEntry label = getModelElement().getLabel();
				// A missing label yields an empty string, so the figure never receives null text.
				String message = "";
				if (label != null)
					message = label.getLabelValue();
				return message;
			}

			@Override
			public String getScope() {
				return getModelElement().getScope();
			}

			@Override
			public boolean isScoped() {
				// A null scope and an empty scope both count as unscoped; for example "" gives
				// false and any non-empty string gives true.
				if (getModelElement().getScope() == null || getModelElement().getScope().isEmpty())
					return false;
				return true;
			}

		});
	}

	@Override
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new CharacterDirectEditPolicy(getScreenEditorAccess()));
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new NotebookPaneLayoutEditPolicy(getScreenEditorAccess()));
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new ElementEditPolicy(getScreenEditorAccess()));
		installEditPolicy(SelectionHandlesEditPolicy.SELECTION_FEEDBACK_ROLE, new SelectionFeedbackElementPolicy());
	}

	@Override
	protected void addChildVisual(EditPart childEditPart, int index) {
		// GEF supplies index as the child's position in getModelChildren, so inserting at that
		// index keeps figure order equal to element order.
		IFigure child = ((GraphicalEditPart) childEditPart).getFigure();

		// 1808: fill horizontally and vertically
		FixedGridData constraint = new FixedGridData(1808);
		getContentPane().add(child, constraint, index);
	}

	@Override
	public boolean isSelectable() {
		return true;
	}

	@Override
	public void refreshAll(final boolean alsoStructure, final boolean notifyModel) {
		// Child parts are rebuilt on the calling thread, and only the visual refresh is handed to
		// runInUiThread; notifyModel is not read here.
		refreshChildren();
		refreshUi(alsoStructure);
	}

	private void refreshUi(final boolean alsoStructure) {
		runInUiThread(new Runnable() {
			@Override
			public void run() {
				refreshVisuals();
				// A structural refresh invalidates the content pane so its layout is recomputed; a
				// part without a parent stops after its own visuals.
				if (alsoStructure) {
					getContentPane().invalidate();
					if (getParentEditPart() == null)
						return;
					getParentEditPart().refreshVisuals();
					// After the parent has refreshed, this part's own visuals are applied again
					// through the superclass method, and the pane is then shown in the parent.
					NotebookPaneEditPart.super.internalRefreshVisuals();
					getParentEditPart().showPane(NotebookPaneEditPart.this);
				}
			}
		});
	}

	protected NotebookLayoutEditPart getParentEditPart() {
		// The cast requires the parent to be a NotebookLayoutEditPart; before the part is added to
		// a parent this returns null, which both callers check.
		return (NotebookLayoutEditPart) this.getParent();
	}

	@Override
	protected void refreshVisuals() {
		internalRefreshVisuals();
		// Every visual refresh, including one caused by a label edit, passes this pane to the
		// parent's showPane.
		NotebookLayoutEditPart parent = getParentEditPart();
		if (parent != null)
			parent.showPane(NotebookPaneEditPart.this);
	}

	@Override
	public List getModelChildren() {
		// GEF compares this list with the existing child parts in refreshChildren and asks the
		// part factory for parts for new elements.
		return getModelElement().getElements();
	}

	@Override
	public void notifyChanged(Notification notification) {
		Object notifier = notification.getNotifier();
		if (notifier == getModelElement()) {
			// getFeatureID returns -1 for a feature that is not part of NotebookPane, and such
			// notifications are ignored here.
			int featureId = notification.getFeatureID(NotebookPane.class);
			if (featureId != -1) {
				switch (notification.getEventType()) {
				case Notification.SET:
					// A new label object gets its own content adapter, so later edits to its text
					// also reach notifyChanged.
					if (featureId == CorePackage.NOTEBOOK_PANE__LABEL && getModelElement().getLabel() != null) {
						contentAdapter = new ContentAdapter(NotebookPaneEditPart.this);
						getModelElement().getLabel().eAdapters().add(contentAdapter);
					}
					refreshChildren(); // an element replaced in the list is a set
					refreshUi(false);
					break;
				case Notification.UNSET:
					if (featureId == CorePackage.NOTEBOOK_PANE__LABEL && getModelElement().getLabel() != null) {
						getModelElement().getLabel().eAdapters().remove(contentAdapter);
					}
					// Unsetting passes true, so the pane's layout is invalidated and the parent
					// refreshed as well.
					refreshUi(true);
					break;
				case Notification.ADD:
				case Notification.REMOVE:
				case Notification.ADD_MANY:
				case Notification.REMOVE_MANY:
				case Notification.MOVE:
					// Any change to a list feature rebuilds the children and the layout, then
					// tells selection listeners, since selected child parts may have been
					// replaced.
					refreshAll(true, true);
					fireSelectionChanged();
					break;
				}
			}
		}
		// Notifications from the label entry or from a map entry change only displayed text, so a
		// visual refresh without structural work is enough.
		if (notifier == getModelElement().getLabel()) {
			refreshUi(false);
		}
		if (notifier instanceof StringToStringMapEntryImpl) {
			refreshUi(false);
		}

	}

	/**
	 * The EditPartListener callbacks are left empty; the listener itself is still added and
	 * removed in doActivate and doDeactivate.
	 */
	public void childAdded(EditPart child, int index) {
	}

	public void partActivated(EditPart editpart) {
	}

	public void partDeactivated(EditPart editpart) {
	}

	public void removingChild(EditPart child, int index) {
	}

	public void selectedStateChanged(EditPart editpart) {
	}

	@Override
	public void performRequest(Request request) {
		// In a read-only editor every request is ignored, and request types other than direct edit
		// are not passed to the superclass.
		if (!getScreenEditorAccess().getScreenEditorInput().isReadOnly()) {
			if (request.getType() == RequestConstants.REQ_DIRECT_EDIT) {
				if (manager == null) {
					// The cell editor is positioned over the label of the figure, so the figure
					// must implement IVisualCharacter.
					manager = new CharacterEditManager(this, TextCellEditor.class, new CharacterCellEditorLocator(
							((IVisualCharacter) getFigure()).getLabel()), getScreenEditorAccess());
				}
				manager.show();
			}
		}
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
		// PartFactory calls this on an instance created from the extension registry to decide
		// whether this class handles a given model element.
		return element instanceof NotebookPane;
	}

	@Override
	public ElementEditPart getSelf() {
		return this;
	}
}
