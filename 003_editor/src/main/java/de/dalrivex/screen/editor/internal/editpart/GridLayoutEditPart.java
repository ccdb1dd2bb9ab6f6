package de.dalrivex.screen.editor.internal.editpart;

import de.dalrivex.screen.editor.adapter.IElementAdapter;
import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editpart.ElementEditPart;
import de.dalrivex.screen.editor.editpart.IDirectEditable;
import de.dalrivex.screen.editor.editpart.IRefreshable;
import de.dalrivex.screen.editor.editpart.policies.CharacterDirectEditPolicy;
import de.dalrivex.screen.editor.editpart.policies.SelectionFeedbackElementPolicy;
import de.dalrivex.screen.editor.figure.IVisualCharacter;
import de.dalrivex.screen.editor.internal.editpart.policies.GridLayoutLayoutEditPolicy;
import de.dalrivex.screen.editor.internal.figure.FixedGridData;
import de.dalrivex.screen.editor.internal.figure.FixedGridDataFactory;
import de.dalrivex.screen.editor.internal.figure.FixedGridLayout;
import de.dalrivex.screen.editor.internal.figure.IVisualGridLayout;
import de.dalrivex.screen.editor.internal.figure.impl.CellFigure;
import de.dalrivex.screen.editor.internal.figure.impl.GridLayoutFigure;
import de.dalrivex.screen.model.core.AxisType;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.CorePackage;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.GridLayout;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.core.MetaInfo;
import de.dalrivex.screen.model.core.StretchType;
import de.dalrivex.screen.model.messages.impl.StringToStringMapEntryImpl;

import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;

/**
 * <code>GridLayoutEditPart</code> provide a specific EditPart for {@link GridLayoutFigure}.<br>
 * It handle the {@link GridLayout}.
 */
public class GridLayoutEditPart extends ElementEditPart implements IElementAdapter, IRefreshable, IDirectEditable {

	/**
	 * Common adapter to handle message entries whithin the label of this element
	 */
	protected ContentAdapter contentAdapter;

	/**
	 * Constructor
	 */
	public GridLayoutEditPart() {
		// Created once here so doActivate and doDeactivate add and remove the same instance;
		// notifyChanged replaces it when a new label is set.
		contentAdapter = new ContentAdapter(this);
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * de.dalrivex.screen.editor.editpart.ElementEditPart#doActivate()
	 */
	@Override
	public void doActivate() {
		// Registering this part as adapter is what routes model changes into notifyChanged. The
		// label gets its own adapter so message edits refresh the figure; with no label nothing is
		// attached.
		getModelElement().eAdapters().add(this);
		if (getModelElement().getLabel() != null) {
			getModelElement().getLabel().eAdapters().add(contentAdapter);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * de.dalrivex.screen.editor.editpart.ElementEditPart#doDeactivate()
	 */
	@Override
	public void doDeactivate() {
		// Mirrors doActivate; the adapter removed from the label is whichever instance
		// notifyChanged created last.
		getModelElement().eAdapters().remove(this);
		if (getModelElement().getLabel() != null) {
			getModelElement().getLabel().eAdapters().remove(contentAdapter);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see de.dalrivex.screen.editor.editpart.AbstractEditPart#
	 * getModelElement()
	 */
	@Override
	public GridLayout getModelElement() {
		return (GridLayout) this.getModel();
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.gef.EditPart#getAdapter(java.lang.Class)
	 */
	@Override
	public Object getAdapter(Class key) {
		if (key == GridLayout.class) {
			return getModelElement();
		}
		return super.getAdapter(key);
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * de.dalrivex.screen.editor.editpart.AbstractEditPart#createFigure ()
	 */
	@Override
	protected IFigure createFigure() {

		return new GridLayoutFigure(new IVisualGridLayout() {
			public GridLayout getModel() {
				return getModelElement();
			}

			public String getScope() {
				return getModelElement().getScope();
			}

			public boolean isReadonly() {
				// Read on every call, so the figure follows the current read-only state of the
				// editor input.
				return getScreenEditorAccess().getScreenEditorInput().isReadOnly();
			}
		});
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * de.dalrivex.screen.editor.editpart.AbstractEditPart#createEditPolicies ()
	 */
	@Override
	protected void createEditPolicies() {

		// Allow direct edit of the labels
		installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new CharacterDirectEditPolicy(getScreenEditorAccess()));

		// Install special layout policy
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new GridLayoutLayoutEditPolicy(getScreenEditorAccess()));
		installEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE, new SelectionFeedbackElementPolicy());

	}

	/*
	 * (non-Javadoc)
	 * @see
	 * de.dalrivex.screen.editor.editpart.AbstractEditPart#addChildVisual (org.eclipse.gef.EditPart, int)
	 */
	@Override
	protected void addChildVisual(EditPart childEditPart, int index) {

		// Only if we have a CellEditPart
		if (!(((GraphicalEditPart) childEditPart).getFigure() instanceof CellFigure)) {

			// Children whose figure is not a CellFigure are never placed on the canvas.
			return;

		}

		// Retrieve the child figure
		CellFigure child = (CellFigure) ((GraphicalEditPart) childEditPart).getFigure();
		// Assumes every child with a CellFigure is a CellEditPart; any other part with such a
		// figure fails this cast.
		Cell cell = ((CellEditPart) childEditPart).getModelElement();
		MetaInfo[] mis = getModelElement().findInfoForCell(cell);
		// Starts from fill defaults and applies the column and row meta infos found for this cell.
		FixedGridData constraint = createGridData(mis);
		constraint.horizontalSpan = cell.getColumnSpan();
		constraint.verticalSpan = cell.getRowSpan();
		// 4 = fill alignment
		constraint.horizontalAlignment = 4;
		// Set after the meta infos, so every cell fills its span whatever its stretch type;
		// stretch only decides whether excess space is grabbed.
		constraint.verticalAlignment = 4;

		GridLayoutFigure glf = (GridLayoutFigure) getFigure();
		// Passing the edit part index keeps the canvas figure order in step with the child edit
		// part order.
		glf.getCanvas().add(child, constraint, index);

	}

	/**
	 * Activates all the children of the provided {@link EditPart}.
	 *
	 * @param parent
	 *            the parent
	 */
	@SuppressWarnings("unchecked")
	protected void activateChilds(EditPart parent) {
		List<EditPart> childs = parent.getChildren();
		for (int i = 0; i < childs.size(); i++) {
			childs.get(i).activate();
		}
	}

	/**
	 * Remove the child visual associated with the given part from the figure
	 * tree. The default implementation obtains the figure from the EditPart
	 * ({@link GraphicalEditPart#getFigure()} and removes it.
	 *
	 * @param childEditPart
	 *            the child
	 */
	@Override
	protected void removeChildVisual(EditPart childEditPart) {
		// Retrieve the child figure
		IFigure child = ((GraphicalEditPart) childEditPart).getFigure();

		GridLayoutFigure glf = (GridLayoutFigure) getFigure();
		// Removed from the canvas, not the outer figure, because addChildVisual adds it there.
		glf.getCanvas().remove(child);
	}

	/*
	 * Applies the stretch and insets of the given MetaInfo to the grid data,
	 * horizontally for a column axis, vertically otherwise.
	 */
	private FixedGridData addInfo(MetaInfo info, final FixedGridData gridData) {

		// The grid data is changed in place; the returned object is the same instance that was
		// passed in.
		FixedGridData gd = gridData;
		if (info.getAxis() == AxisType.COLUMN) {
			setStretchHorizontal(gd, info);
			setInsetsHorizontal(gd, info);
		} else {
			setStretchVertical(gd, info);
			setInsetsVertical(gd, info);
		}
		return gd;

	}

	/**
	 * Calculates the horizontal stretch.
	 *
	 * @param gd the gd
	 * @param info the info
	 */
	private void setStretchHorizontal(FixedGridData gd, MetaInfo info) {
		if (StretchType.ZOOM == info.getStretch()) {
			gd.grabExcessHorizontalSpace = true;
			gd.horizontalAlignment = 4;
		} else {
			gd.grabExcessHorizontalSpace = false;
		}
	}

	/**
	 * Calculates the vertical stretch.
	 *
	 * @param gd the gd
	 * @param info the info
	 */
	private void setStretchVertical(FixedGridData gd, MetaInfo info) {
		if (StretchType.ZOOM == info.getStretch()) {
			gd.grabExcessVerticalSpace = true;
			gd.verticalAlignment = 4;
		} else {
			gd.grabExcessVerticalSpace = false;
		}
	}

	/**
	 * Set the horizontal insets according to the insets of the {@link MetaInfo}.
	 *
	 * @param gd
	 *            the gd
	 * @param info
	 *            the info
	 */
	private void setInsetsHorizontal(FixedGridData gd, MetaInfo info) {
		// Insets value 0 gives no indent, 2 gives 80, and any other value gives 8.
		switch (info.getInsets().getValue()) {
			case 0:
				gd.horizontalIndent = 0;
				break;
			case 2:
				gd.horizontalIndent = 80;
				break;
			default:
				gd.horizontalIndent = 8;
				break;
		}
	}

	/**
	 * Sets the vertical insets according to the insets of the {@link MetaInfo}.
	 *
	 * @param gd the gd
	 * @param info the info
	 */
	private void setInsetsVertical(FixedGridData gd, MetaInfo info) {
		// Same mapping as horizontally, except that value 2 gives 32 instead of 80.
		switch (info.getInsets().getValue()) {
			case 0:
				gd.verticalIndent = 0;
				break;
			case 2:
				gd.verticalIndent = 32;
				break;
			default:
				gd.verticalIndent = 8;
				break;
		}
	}

	/**
	 * Expects max 2 MetaInfos corresponding to the horizontal and vertical direction.
	 *
	 * @param mis
	 *            the mis
	 * @return the grid data
	 */
	private FixedGridData createGridData(MetaInfo[] mis) {
		FixedGridData fgd = FixedGridDataFactory.fillDefaults().getGridData();
		// With no meta info or more than two, the fill defaults stay untouched. With two on the
		// same axis, the second one wins.
		if (mis.length == 0 || mis.length > 2) {
			return fgd;
		}

		for (int i = 0; i < mis.length; i++) {
			fgd = addInfo(mis[i], fgd);
		}
		return fgd;
	}

	@Override
	public Element getElement() {
		return (Element) getModel();
	}

	/*
	 * (non-Javadoc)
	 * @see de.dalrivex.screen.editor.editpart.ElementEditPart#getHasMessage()
	 */
	@Override
	public HasMessage getHasMessage() {
		return getModelElement();
	}

	/**
	 * Refresh the ui but does not change any feature within the model.
	 */
	private void refreshUi() {
		getContentPane().invalidate();
		refreshVisuals();
	}

	/**
	 * Refresh the ui and propagate the refresh to the children.
	 *
	 * @param alsoStructure
	 *            should the structure be refreshed
	 * @param notifyModel
	 *            should the model be notified
	 */
	public void refreshAll(boolean alsoStructure, boolean notifyModel) {
		// With notifyModel false, delivery is switched off so changes made by recalculateGrid do
		// not come back through notifyChanged and trigger another refreshAll.
		if (alsoStructure) {
			if (!notifyModel) {
				getModelElement().eSetDeliver(false);
			}
			recalculateGrid();
			if (!notifyModel) {
				getModelElement().eSetDeliver(true);
			}
		}
		refreshUi();
		// Runs after the grid is recalculated, so edit parts are created or removed for the cells
		// as they are now arranged.
		refreshChildren();
		if (alsoStructure) {
			// the constraints of the cell figures follow the spans and meta infos the change left
			List<?> parts = getChildren();
			// Index i comes from the children list, so re-adding keeps each figure at the position
			// of its edit part.
			for (int i = 0; i < parts.size(); i++) {
				if (parts.get(i) instanceof CellEditPart) {
					removeChildVisual((EditPart) parts.get(i));
					addChildVisual((EditPart) parts.get(i), i);
				}
			}
		}
	}

	/**
	 * Convenience method, refreshes the position and decorations of the children.
	 * Refresh the ui including all children.
	 */
	@Override
	public void refresh() {
		super.refresh();
		// Runs after super.refresh so children created by that refresh are covered too.
		decorateChildren();
	}

	/**
	 * Recalculate grid.
	 */
	private void recalculateGrid() {
		GridLayout gridLayout = getModelElement();

		// (1) Arranges the cells (not halfway through a model command: it arranges them when done)
		if (!EmfGefWrapperCommand.isModelChanging()) {
			gridLayout.arrangeCells();
		}

		// (2) Calculate the maximal count of columns
		int maxColumns = gridLayout.calculateMaxColumns();

		// (3) Set number of columns in the Layout
		GridLayoutFigure gridLayoutFigure = (GridLayoutFigure) getFigure();
		FixedGridLayout fixedGridLayout = (FixedGridLayout) gridLayoutFigure.getCanvas().getLayoutManager();
		// Written straight into the canvas layout manager. The cast requires the canvas to use a
		// FixedGridLayout.
		fixedGridLayout.numColumns = maxColumns;

	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.emf.common.notify.impl.AdapterImpl# notifyChanged(org.eclipse.emf.common.notify.Notification)
	 */
	@Override
	public void notifyChanged(Notification notification) {
		Object notifier = notification.getNotifier();
		if (notifier == getModelElement()) {
			// -1 means the changed feature is not one of GridLayout's, and such notifications are
			// ignored here.
			int featureId = notification.getFeatureID(GridLayout.class);
			if (featureId != -1) {
				switch (notification.getEventType()) {
					case Notification.SET:
						// A newly set label gets a fresh ContentAdapter so changes to its message
						// entries keep refreshing this part.
						if (featureId == CorePackage.GRID_LAYOUT__LABEL && getModelElement().getLabel() != null) {
							contentAdapter = new ContentAdapter(this);
							getModelElement().getLabel().eAdapters().add(contentAdapter);
						}
						refreshUi();
						break;
					case Notification.UNSET:
						if (featureId == CorePackage.GRID_LAYOUT__LABEL && getModelElement().getLabel() != null) {
							getModelElement().getLabel().eAdapters().remove(contentAdapter);
						}
						refreshUi();
						break;
					case Notification.ADD:
					case Notification.REMOVE:
					case Notification.ADD_MANY:
					case Notification.REMOVE_MANY:
					case Notification.MOVE:
						// List changes such as added or removed cells rebuild the grid with
						// notifications left on.
						refreshAll(true, true);
						break;
				}
			}
		}
		// We need to check explicitly for the label (MessageEntry)
		if (notifier == getModelElement().getLabel()) {
			refreshUi();
		}
		// Check if something was changed in the messages itself (line break for instance)
		if (notifier instanceof StringToStringMapEntryImpl) {
			refreshUi();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.gef.editparts.AbstractGraphicalEditPart# getModelChildren()
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List getModelChildren() {
		return getModelElement().getCells();
	}

	/**
	 * Disable and enable the edit policy specific for the children.
	 */
	private void decorateChildren() {
		// Depends on createEditPolicies having installed a policy for LAYOUT_ROLE; without one,
		// getEditPolicy yields null here.
		EditPolicy editPolicy = getEditPolicy(EditPolicy.LAYOUT_ROLE);
		editPolicy.deactivate();
		editPolicy.activate();
	}

	@Override
	public IVisualCharacter getEditableFigure() {
		// The cast requires GridLayoutFigure to implement IVisualCharacter, which the direct edit
		// policy relies on.
		return (IVisualCharacter) getFigure();
	}

	public boolean isCompatible(Element element) {
		return element instanceof GridLayout;
	}

	public ElementEditPart getSelf() {
		return this;
	}
}
