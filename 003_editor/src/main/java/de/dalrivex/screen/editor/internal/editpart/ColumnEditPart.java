/*
 * Presents a Column model element in the graphical screen editor as a ColumnFigure whose canvas
 * holds the figures of the column's child elements. While active, the part is registered as an EMF
 * adapter on the column and attaches a ContentAdapter to the column's label when one exists.
 * notifyChanged turns model notifications into visual refreshes, child refreshes, or a copy of the
 * column width onto a single child. The figure reads message, width and scope through an
 * IVisualColumn callback each time it asks, so a refresh picks up current values. performRequest
 * turns move left, move right and delete requests into editor commands and then passes every
 * request on to the superclass.
 */
package de.dalrivex.screen.editor.internal.editpart;

import de.dalrivex.screen.editor.adapter.IElementAdapter;
import de.dalrivex.screen.editor.commands.DeleteElementEditorCommand;
import de.dalrivex.screen.editor.commands.table.MoveElementLeftEditorCommand;
import de.dalrivex.screen.editor.commands.table.MoveElementRightEditorCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editpart.ElementEditPart;
import de.dalrivex.screen.editor.editpart.IDirectEditable;
import de.dalrivex.screen.editor.editpart.IRefreshable;
import de.dalrivex.screen.editor.editpart.policies.CharacterDirectEditPolicy;
import de.dalrivex.screen.editor.editpart.policies.DndEditPolicy;
import de.dalrivex.screen.editor.editpart.policies.ElementEditPolicy;
import de.dalrivex.screen.editor.editpart.policies.SelectionFeedbackElementPolicy;
import de.dalrivex.screen.editor.figure.IVisualCharacter;
import de.dalrivex.screen.editor.internal.editpart.policies.ColumnAreaFlowEditPolicy;
import de.dalrivex.screen.editor.internal.figure.IVisualColumn;
import de.dalrivex.screen.editor.internal.figure.impl.ColumnFigure;
import de.dalrivex.screen.model.core.Column;
import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.core.CorePackage;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ElementContainer;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.messages.impl.StringToStringMapEntryImpl;

import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;

/**
 * Creates an Editpart (with Body Figure) for Column Elements.
 */
public class ColumnEditPart extends ElementEditPart implements IElementAdapter, IDirectEditable, IRefreshable {

	/**
	 * Adapter attached to the current label. notifyChanged assigns a new instance when a new label
	 * is set, and doDeactivate removes whichever instance this field holds at that point.
	 */
	private ContentAdapter contentAdapter = new ContentAdapter(this);
	
	/**
	 * Called when this is activated.
	 */
	public void doActivate() {
		// listen to model changes
		getModelElement().eAdapters().add(this);
		// The label is optional, so the content adapter is attached only when one exists; a label
		// set later is attached in notifyChanged.
		if (getModelElement().getLabel() != null) {
			getModelElement().getLabel().eAdapters().add(contentAdapter);
		}
	}

	/**
	 * Called when this is deactivated.
	 */
	public void doDeactivate() {

		// stop listening for model changes
		getModelElement().eAdapters().remove(this);
		// Removes the adapter from the label present now, mirroring doActivate so that no adapter
		// added there stays on the model once the part is inactive.
		if (getModelElement().getLabel() != null) {
			getModelElement().getLabel().eAdapters().remove(contentAdapter);
		}
	}

	/**
	 * @return the contents of the corresponding model Element
	 */
	@Override
    public List getModelChildren() {
		// The column's elements list drives refreshChildren: each entry gets a child edit part,
		// whose figure is then placed by addChildVisual.
		return getModelElement().getElements();
	}
	

	public IVisualCharacter getEditableFigure() {
		// The cast throws ClassCastException unless the figure built by createFigure also
		// implements IVisualCharacter.
		return (IVisualCharacter) getFigure();
	}
	
	/**
	 * Returns the Column model element when adapted to <code>Column</code>.
	 */
	public Object getAdapter(final Class key) {
		// This is an identity check on the class object, so only Column.class itself yields the
		// model; any other key falls through to the superclass.
		if (key == Column.class) {
			return getModelElement();
		}
		return super.getAdapter(key);
	}

	/**
	 * Create the Body Figure.
	 */
	@Override
    protected IFigure createFigure() {
		// Each callback reads the model at call time instead of capturing values, so ColumnFigure
		// shows the current message, width and scope after refreshVisuals.
		final IVisualColumn vcolumn = new IVisualColumn() {

			@Override
            public String getMessage() {
				// Delegates to the edit part's inherited getMessage, because the anonymous class
				// has no label handling of its own.
				return ColumnEditPart.this.getMessage();
			}

			@Override
            public int getWidth() {
				return ColumnEditPart.this.getModelElement().getWidth();
			}

			@Override
            public String getScope() {
				return ColumnEditPart.this.getModelElement().getScope();
			}
		};
		final IFigure figure = new ColumnFigure(vcolumn);
		return figure;
	}
	
	/**
	 * Create and install the EditPolicies for this EditPart.
	 */
	@Override
    protected void createEditPolicies() {
		// Each policy is stored under a string role key; installing another policy under the same
		// key replaces the earlier one.
		installEditPolicy("DirectEditPolicy", new CharacterDirectEditPolicy(getScreenEditorAccess()));
		installEditPolicy("PrimaryDrag Policy", new DndEditPolicy(getScreenEditorAccess()));
		installEditPolicy("ComponentEditPolicy", new ColumnEditPolicy(getScreenEditorAccess()));
		installEditPolicy("ContainerEditPolicy", new ColumnContainerEditPolicy(getScreenEditorAccess()));
		installEditPolicy("LayoutEditPolicy", new ColumnAreaFlowEditPolicy(getScreenEditorAccess()));
		installEditPolicy("Selection Feedback", new SelectionFeedbackElementPolicy());

	}



	/**
	 * Component EditPolicy for Columns.
	 *
	 */
	public class ColumnEditPolicy extends ElementEditPolicy {

		/**
		 * Creates a new ColumnEditPolicy.
		 * @param access
		 */
		public ColumnEditPolicy(final IScreenEditorAccess access) {
			super(access);
		}

		/**
		 * Returning null means this policy contributes no command for add requests.
		 */
		@Override
		protected Command getAddCommand(final Request req) {
			return null;
		}

		@Override
        public Command getCommand(final Request request) {
			return super.getCommand(request);
		}

	}

	/**
	 * ContainerEditPolicy for Columns.
	 *
	 */
	public class ColumnContainerEditPolicy extends ElementEditPolicy {

		/**
		 * Creates a new ColumnContainerEditPolicy.
		 * @param access
		 */
		public ColumnContainerEditPolicy(final IScreenEditorAccess access) {
			super(access);
		}

		/**
		 * Like ColumnEditPolicy, add requests get no command here; all other requests go to
		 * ElementEditPolicy.
		 */
		@Override
		protected Command getAddCommand(final Request req) {
			return null;
		}

		@Override
        public Command getCommand(final Request request) {
			return super.getCommand(request);
		}

	}

	/**
	 * Returns the element of the Model corresponding to this EditPart.
	 * @return the corresponding element of the Model
	 */
	@Override
	public Column getModelElement() {
		// The cast fails with ClassCastException if the part was created for a model object that
		// is not a Column.
		return (Column) getModel();
	}


	/** {@inheritDoc} */
	@Override
    protected void addChildVisual(final EditPart childEditPart, final int index) {
		// Child figures go onto the ColumnFigure's canvas at the child's index with a null
		// constraint, and update() follows. Both casts require the content pane to be the
		// ColumnFigure made by createFigure.
		final IFigure child = ((GraphicalEditPart)childEditPart).getFigure();
        ((ColumnFigure) getContentPane()).getCanvas().add(child, null, index);
        ((ColumnFigure) getContentPane()).update();
	}

	/** {@inheritDoc} */
	@Override
    protected void removeChildVisual(final EditPart childEditPart) {
	    // Unlike addChildVisual, no update() call follows the removal.
	    IFigure child = ((GraphicalEditPart) childEditPart).getFigure();
	    ((ColumnFigure) getContentPane()).getCanvas().remove(child);
	}

	/** {@inheritDoc} */
	@Override
    public void performRequest(final Request request) {
		// The parent edit part's model must be an ElementContainer that holds this column; the
		// position checks below read its elements list.
		Object type = request.getType();
		final ElementContainer parent = (ElementContainer) getParent().getModel();
		final Column column = getModelElement();

		if (MoveElementLeftEditorCommand.ID.equals(type)) {
			// Index 0 is the leftmost column, so no move-left command is built there.
			if(parent.getElements().indexOf(column)!=0){ //check if we already are the first column
				final MoveElementLeftEditorCommand cmd = new MoveElementLeftEditorCommand(getScreenEditorAccess());
				cmd.setElement(column);
				cmd.setParent(parent);
				cmd.setViewer(getViewer());
				executeCommand(cmd);
			}
		}
		else if (MoveElementRightEditorCommand.ID.equals(type)) {
			// Example with three columns: index 1 gives 2 < 3 and the move runs, while index 2
			// gives 3 < 3 and nothing happens.
			if(parent.getElements().indexOf(column)+1 < parent.getElements().size()){
				final MoveElementRightEditorCommand cmd = new MoveElementRightEditorCommand(getScreenEditorAccess());
				cmd.setElement(column);
				cmd.setParent(parent);
				cmd.setViewer(getViewer());
				executeCommand(cmd);
			}
		}
		else if (DeleteElementEditorCommand.ID.equals(type)) {
			// Deletion has no position check and runs for any column.
			final DeleteElementEditorCommand cmd = new DeleteElementEditorCommand(getScreenEditorAccess());
			cmd.setElement(column);
			cmd.setParent(parent);
			cmd.setViewer(getViewer());
			executeCommand(cmd);
		}
		// Runs for every request, including the three handled above.
		super.performRequest(request);
	}

	/** {@inheritDoc} */
	@Override
    public void notifyChanged(final Notification notification) {
		final Object notifier = notification.getNotifier();
		if (notifier == getModelElement()) {
			// getFeatureID returns -1 when the changed feature does not belong to Column, and such
			// notifications skip the switch.
			final int featureId = notification.getFeatureID(Column.class);
			if (!(featureId == -1)) {
				switch (notification.getEventType()) {
				case Notification.SET:
					// A newly set label gets a fresh ContentAdapter, and the field is reassigned
					// so that later removal targets this instance.
					if(featureId == CorePackage.COLUMN__LABEL && getModelElement().getLabel() != null) {
						 this.contentAdapter = new ContentAdapter(this);
						 getModelElement().getLabel().eAdapters().add(contentAdapter);
					}
					if(featureId == CorePackage.COLUMN__WIDTH) {
						final Column column = getModelElement();
						// Only a column with exactly one element copies its width to that element.
						// With width set to 20 and one child, the child's dimX becomes 20; with
						// two children nothing changes. The single element must be a
						// ConnectedElement, or the cast fails.
						if(column.getElements().size()==1) {
							final ConnectedElement ce = (ConnectedElement) column.getElements().get(0);
							ce.setDimX(column.getWidth());
						}
					}
					// Passing false skips invalidating the content pane; only the visuals are
					// refreshed.
					refreshUi(false);
					break;
				case Notification.UNSET:
					// The adapter is removed only if a label is still present after the unset.
					if(featureId == CorePackage.COLUMN__LABEL && getModelElement().getLabel() != null) {
						getModelElement().getLabel().eAdapters().remove(contentAdapter);
					}
					// Passing true also invalidates the content pane, so its layout is redone.
					refreshUi(true);
					break;
				case Notification.ADD:
				case Notification.REMOVE:
				case Notification.ADD_MANY:
				case Notification.REMOVE_MANY:
				case Notification.MOVE:
					// Changes to the element list rebuild the child edit parts and then the
					// visuals, and selection listeners are notified afterwards.
					refreshAll(true, true);
					fireSelectionChanged();
					break;
				default:
                    break;
				}
			}
		}

		// A change to the label object itself only repaints.
		if (notifier == getModelElement().getLabel()) {
			refreshUi(false);
		}

		// Any message map entry change repaints, without checking which element the entry belongs
		// to.
		if (notifier instanceof StringToStringMapEntryImpl) {
			refreshUi(false);
		}
	}
	
	@Override
	public Element getElement() {
		return getModelElement();
	}
	
	@Override
	public void refreshAll(final boolean alsoStructure, final boolean notifyModel) {
		// Children are refreshed before the visuals, so the repaint works with the current child
		// figures.
		refreshChildren();
		refreshUi(alsoStructure);
	}

	/**
	 * refreshVisuals always runs; alsoStructure additionally invalidates the content pane.
	 */
	private void refreshUi(final boolean alsoStructure) {
		refreshVisuals();
		if(alsoStructure) {
			getContentPane().invalidate();
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see de.dalrivex.screen.editor.editpart.ElementEditPart#getHasMessage()
	 */
	@Override
	public HasMessage getHasMessage() {
		// The column itself is the message holder.
		return getModelElement();
	}
	
	/**
	 * {@inheritDoc}
	 *
	 * @see de.dalrivex.screen.editor.editpart.ElementEditPart#isCompatible(de.dalrivex.screen.model.core.Element)
	 */
	@Override
	public boolean isCompatible(final Element element) {
		// Accepts Column and any subclass of it.
		return element instanceof Column;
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
