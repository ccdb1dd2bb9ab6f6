/*
 * Connects a grid Cell model object to its CellFigure in a GEF editor and keeps the two in step.
 * Activation registers the edit part as an EMF adapter on the cell, so the cell's notifications
 * reach notifyChanged, which refreshes this part and the parent GridLayoutEditPart. The figure
 * reads span, position, alignment, colour and meta info through an anonymous IVisualCell that
 * queries the current model element on each call. Row and column requests arrive at
 * performRequest: add commands are returned and executed there, while remove commands are run
 * inside createCommand after an optional confirmation. The parent edit part is expected to be a
 * GridLayoutEditPart.
 */
package de.dalrivex.screen.editor.internal.editpart;

import de.dalrivex.screen.editor.IconsAndFonts;
import de.dalrivex.screen.editor.adapter.IElementAdapter;
import de.dalrivex.screen.editor.commands.grid.RemoveRowEditorCommand;
import de.dalrivex.screen.editor.editpart.ElementEditPart;
import de.dalrivex.screen.editor.editpart.IRefreshable;
import de.dalrivex.screen.editor.editpart.policies.SelectionFeedbackElementPolicy;
import de.dalrivex.screen.editor.internal.commands.grid.AddColumnEditorCommand;
import de.dalrivex.screen.editor.internal.commands.grid.AddRowEditorCommand;
import de.dalrivex.screen.editor.internal.commands.grid.RemoveColumnEditorCommand;
import de.dalrivex.screen.editor.internal.editpart.policies.CellComponentEditPolicy;
import de.dalrivex.screen.editor.internal.editpart.policies.CellLayoutEditPolicy;
import de.dalrivex.screen.editor.internal.figure.FixedGridData;
import de.dalrivex.screen.editor.internal.figure.IVisualCell;
import de.dalrivex.screen.editor.internal.figure.impl.CellFigure;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.editor.internal.preferences.GridPreferencePage;
import de.dalrivex.screen.editor.preferences.ContainerPresentationPreferencePage;
import de.dalrivex.screen.model.core.AlignmentType;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.GridLayout;
import de.dalrivex.screen.model.core.Groupline;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.core.MetaInfo;
import de.dalrivex.screen.model.core.impl.GridLayoutImpl;

import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

public class CellEditPart extends ElementEditPart implements IElementAdapter, IRefreshable {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void doActivate() {
		// Registering as adapter routes this cell's changes to notifyChanged; doDeactivate removes
		// it again so a deactivated part no longer refreshes.
		getModelElement().eAdapters().add(this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void doDeactivate() {
		getModelElement().eAdapters().remove(this);
	}

	/**
	 * 
	 * @return model element
	 */
	@Override
	public Cell getModelElement() {
		// The cast assumes the model given to this part is a Cell; any other model throws
		// ClassCastException.
		return (Cell) getModel();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void createEditPolicies() {
		// delete and move the whole cell
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new CellComponentEditPolicy(getScreenEditorAccess()));
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new CellLayoutEditPolicy(getScreenEditorAccess()));
		// Registered under a plain string key, so it does not take any of the standard EditPolicy
		// role slots.
		installEditPolicy("Selection Feedback", new SelectionFeedbackElementPolicy());
	}

	@Override
	protected IFigure createFigure() {
		// Each getter reads getModelElement() when called, so the figure sees current model values
		// without being rebuilt.
		IVisualCell cellAdapter = new IVisualCell() {

			@Override
			public FixedGridData getGridData() {
				// Uses the same calculation as addChildVisual, so the figure's own grid data
				// matches the constraints given to its children.
				return calculateAlignment(getModelElement().getAlignmentX(), getModelElement().getAlignmentY());
			}

			@Override
			public Color getBackgroundColor() {
				// Precedence: a cell holding any Groupline gets the groupline colour, or its
				// read-only variant when the input is read-only; otherwise read-only input gives
				// the read-only background and editable input the preference fill colour.
				boolean found = false;
				List<Element> elements = getModelElement().getElements();
				for (Element element : elements) {
					if (element instanceof Groupline) {
						found = true;
						break;
					}
				}
				if (found) {
					if (getScreenEditorAccess().getScreenEditorInput().isReadOnly()) {
						return IconsAndFonts.GROUPLINE_COLOR_READONLY;
					}
					return IconsAndFonts.GROUPLINE_COLOR;
				}
				if (getScreenEditorAccess().getScreenEditorInput().isReadOnly()) {
					return IconsAndFonts.BG_COLOR_READONLY;
				}
				// A new Color is built from the preference RGB on each call, so a changed
				// preference shows on the next paint.
				RGB color = ContainerPresentationPreferencePage.getCellFillColor();
				return new Color(null, color);
			}

			@Override
			public boolean isEmpty() {
				if (getModelElement().getElements().size() == 0) {
					return true;
				}
				return false;
			}

			@Override
			public int getColumnSpan() {
				return getModelElement().getColumnSpan();
			}
			
			@Override
			public int getRowSpan() {
				return getModelElement().getRowSpan();
			}

			@Override
			public int getColumn() {
				return getModelElement().getColumn();
			}
			
			@Override
			public int getRow() {
				return getModelElement().getRow();
			}

			@Override
			public MetaInfo[] getMetaInfo() {
				// Meta info is looked up on the parent grid layout's model, not on the cell, so
				// this only works while the part sits under a GridLayoutEditPart.
				GridLayoutEditPart p = getGridLayoutPart();
				return p.getModelElement().findInfoForCell(getModelElement());
			}

			@Override
			public int getElementsCount() {
				return getModelElement().getElements().size();
			}
		};
		CellFigure f = new CellFigure(cellAdapter);

		return f;
	}

	@Override
	public boolean isSelectable() {
		return true;
	}

	protected GridLayoutEditPart getGridLayoutPart() {
		// Throws ClassCastException for any other parent type, and returns null before the part
		// has a parent.
		return (GridLayoutEditPart) getParent();
	}

	@Override
	public List getModelChildren() {
		// The cell's elements become the child edit parts in list order; that order gives the
		// index passed to addChildVisual.
		return getModelElement().getElements();
	}

	/**
	 * Processes change notifications of the cell model and refreshes the cell
	 * and its parent grid layout.
	 * 
	 * @param msg
	 *            the model event notification
	 */
	@SuppressWarnings("hiding")
	@Override
	public void notifyChanged(Notification msg) {
		Object notifier = msg.getNotifier();
		// Only notifications sent by this cell are handled; all others are ignored, including the
		// selection event below.
		if (notifier == getModelElement()) {
			switch (msg.getEventType()) {
			case Notification.SET:
				refreshChildren(); // an element replaced in the list is a set
				internalRefreshVisuals(); // the figure takes the alignment now (also when undone)
				((GridLayoutEditPart) getParent()).refreshAll(false, false);
				getContentPane().revalidate(); // laid out again with it
				break;
			case Notification.ADD:
			case Notification.REMOVE:
			case Notification.ADD_MANY:
			case Notification.REMOVE_MANY:
			case Notification.MOVE: {
				// Element list changes alter the count and emptiness that the figure reports, so
				// both this cell and the whole grid are refreshed with both flags set.
				refreshAll(true, true);
				((GridLayoutEditPart) getParent()).refreshAll(true, true);
				break;
			}
			default:
				break;
			}
			// Runs for every event type coming from this cell, including those the switch ignores.
			fireSelectionChanged();
		}
	}
	
	/**
	 * Sends a synthetic ADD_MANY on the grid layout with 0 as old and the current cell count as
	 * new value, so adapters on the layout react as if cells had been added; a null layout is
	 * ignored.
	 */
	protected void refreshAllGridLayout(GridLayout gridLayout) {
		if (gridLayout != null) {
			// feature id 7: cells of the grid layout
			gridLayout.eNotify(new ENotificationImpl((GridLayoutImpl) gridLayout, Notification.ADD_MANY, 7, 0, gridLayout.getCells().size()));
		}
	}

	@Override
	public void refreshAll(boolean alsoStructure, boolean notifyModel) {
		// Children first, so refreshVisuals draws the figure against the current child parts.
		refreshChildren();
		refreshVisuals();
	}


	@Override
	public void performRequest(Request req) {
		Object type = req.getType();
		// createCommand returns null both for unknown request types and for remove requests, which
		// it has already run itself; both cases end here without another refresh.
		Command cmd = createCommand(type);
		if (cmd == null) {
			return;
		}
		executeCommand(cmd);
		// An added row or column changes the grid, so the parent grid is refreshed with both flags
		// set and the content pane invalidated.
		refreshLayout(true, true);
	}

	/**
	 * 
	 * @return <code>true</code> if the column may be removed; asks the user
	 *         only if the question is activated
	 */
	private boolean askRemoveColumnn() {
		// When the preference turns the question off, removal goes ahead without a dialog.
		boolean questionActive = GridPreferencePage.hasRemoveColumnQuestion();
		if (!questionActive) {
			return true;
		}
		// Display.getCurrent() returns null off the UI thread, so this must be called from it.
		return MessageDialog.openQuestion(
			Display.getCurrent().getActiveShell(),
			Messages.command_remove_column_tooltip,
			Messages.command_remove_column_question);
	}

	/**
	 * 
	 * @return <code>true</code> if the row may be removed; asks the user only
	 *         if the question is activated
	 */
	private boolean askRemoveRow() {
		// Same pattern as askRemoveColumnn, driven by the row preference and row messages.
		boolean questionActive = GridPreferencePage.hasRemoveRowQuestion();
		if (!questionActive) {
			return true;
		}
		return MessageDialog.openQuestion(
			Display.getCurrent().getActiveShell(),
			Messages.command_remove_row_tooltip,
			Messages.command_remove_row_question);
	}

	/**
	 * check if there is a command to be processed for the given request name.
	 * Remove commands are executed directly.
	 * 
	 * @param type
	 *            command name
	 * @return a command to be executed or <code>null</code>if no command is
	 *         available
	 */
	private Command createCommand(Object type) {

		// The request type is compared by equals against each command's ID constants; the first
		// match decides.
		if (AddColumnEditorCommand.ID_BEFORE.equals(type)) {
			AddColumnEditorCommand cmd = new AddColumnEditorCommand(getScreenEditorAccess());
			cmd.setCell(getModelElement());
			// false places the new column before the cell's column, matching ID_BEFORE.
			cmd.setAddAfter(false);
			return cmd;
		}
		if (AddColumnEditorCommand.ID_AFTER.equals(type)) {
			AddColumnEditorCommand cmd = new AddColumnEditorCommand(getScreenEditorAccess());
			cmd.setCell(getModelElement());
			cmd.setAddAfter(true);
			return cmd;
		}
		if (RemoveColumnEditorCommand.COMMAND_ID.equals(type)) {
			RemoveColumnEditorCommand cmd = new RemoveColumnEditorCommand(getScreenEditorAccess());
			cmd.setCell(getModelElement());
			// Confirmation is only needed when the column still holds elements; an empty column is
			// removed without asking.
			if (cmd.columnHasElements()) {
				// decide if question, whether we really want to remove the
				// column or not
				if (askRemoveColumnn()) {
					executeCommand(cmd);
				}
			} else {
				// remove column immediately
				executeCommand(cmd);
			}
			// The refresh runs even if the user declined; the later row checks then fail to match
			// and null is returned, so performRequest does nothing further.
			refreshLayout(true, true);
		}

		if (AddRowEditorCommand.ID_UPPER.equals(type)) {
			AddRowEditorCommand cmd = new AddRowEditorCommand(getScreenEditorAccess());
			cmd.setCell(getModelElement());
			// true places the new row above the cell's row, matching ID_UPPER.
			cmd.setAddUpper(true);
			return cmd;
		}
		if (AddRowEditorCommand.ID_LOWER.equals(type)) {
			AddRowEditorCommand cmd = new AddRowEditorCommand(getScreenEditorAccess());
			cmd.setCell(getModelElement());
			cmd.setAddUpper(false);
			return cmd;
		}
		if (RemoveRowEditorCommand.COMMAND_ID.equals(type)) {
			RemoveRowEditorCommand cmd = new RemoveRowEditorCommand(getScreenEditorAccess());
			cmd.setCell(getModelElement());
			// As for columns, only a row holding elements triggers the optional question.
			if (cmd.rowHasElements()) {
				// decide if question, whether we really want to remove the
				// row or not
				if (askRemoveRow()) {
					executeCommand(cmd);
				}
			} else {
				// remove row immediately
				executeCommand(cmd);
			}
			refreshLayout(true, true);
		}
		return null;
	}

	/**
	 * refresh layout of the parent grid and invalidate the content pane
	 */
	public void refreshLayout(boolean alsoStructure, boolean notifyModel) {
		// Without a parent, only the content pane is invalidated.
		if (getParent() != null) {
			((GridLayoutEditPart) getParent()).refreshAll(alsoStructure, notifyModel);
		}
		getContentPane().invalidate();
	}

	/**
	 * {@inheritDoc}
	 */
	// adds the child figure with the cell's alignment as constraint
	@Override
	protected void addChildVisual(EditPart childEditPart, int index) {
		// Every child gets the cell's alignment as constraint, so all elements in one cell share
		// the same placement.
		FixedGridData constraint = calculateAlignment(getModelElement().getAlignmentX(), getModelElement()
				.getAlignmentY());
		IFigure child = ((GraphicalEditPart) childEditPart).getFigure();
		getContentPane().add(child, constraint, index);
	}

	// alignment values: 1 = beginning, 2 = center, 3 = end, 4 = fill
	protected FixedGridData calculateAlignment(AlignmentType ha, AlignmentType va) {
		// Example: horizontal BEGINNING and vertical FILL give horizontalAlignment 1 without
		// horizontal grab and verticalAlignment 4 with vertical grab; only BEGINNING turns
		// grabbing off. A value matching none of the four constants, null included, leaves that
		// axis at FixedGridData's defaults.
		FixedGridData gd = new FixedGridData();
		if (ha == AlignmentType.BEGINNING) {
			gd.horizontalAlignment = 1;
			gd.grabExcessHorizontalSpace = false;
		} else if (ha == AlignmentType.CENTER) {
			gd.horizontalAlignment = 2;
			gd.grabExcessHorizontalSpace = true;
		} else if (ha == AlignmentType.END) {
			gd.horizontalAlignment = 3;
			gd.grabExcessHorizontalSpace = true;
		} else if (ha == AlignmentType.FILL) {
			gd.horizontalAlignment = 4;
			gd.grabExcessHorizontalSpace = true;
		}
		if (va == AlignmentType.BEGINNING) {
			gd.verticalAlignment = 1;
			gd.grabExcessVerticalSpace = false;
		} else if (va == AlignmentType.CENTER) {
			gd.verticalAlignment = 2;
			gd.grabExcessVerticalSpace = true;
		} else if (va == AlignmentType.END) {
			gd.verticalAlignment = 3;
			gd.grabExcessVerticalSpace = true;
		} else if (va == AlignmentType.FILL) {
			gd.verticalAlignment = 4;
			gd.grabExcessVerticalSpace = true;
		}
		return gd;
	}

	@Override
	public Element getElement() {
		return getModelElement();
	}

	@Override
	public HasMessage getHasMessage() {
		// A cell carries no message, so no HasMessage is exposed.
		return null;
	}

	@Override
	public boolean isCompatible(Element element) {
		return element instanceof Cell;
	}

	@Override
	public ElementEditPart getSelf() {
		return this;
	}
}
