/*
 * Flow layout policy for element containers that turns GEF create, add, move and clone requests
 * into editor commands, which place elements at an index of the host's container. On a read-only
 * screen no request yields a command. Insertion indices are positions in the host's children list;
 * getFeedbackIndexForMove finds them from the drop point, taking wrapped rows into account. A
 * dropped list of schema variables becomes a grid, or one table or field command per variable, and
 * only when understandsCollectionOfElements allows lists.
 */
package de.dalrivex.screen.editor.editpart.policies;

import de.dalrivex.screen.editor.commands.CreateFieldEditorCommand;
import de.dalrivex.screen.editor.commands.CreatePageElementCommand;
import de.dalrivex.screen.editor.commands.InitElementHelper;
import de.dalrivex.screen.editor.commands.MovePageElementEditorCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editpart.EditPartSelector;
import de.dalrivex.screen.editor.editpart.IResizeable;
import de.dalrivex.screen.editor.internal.commands.edit.ClonePageElementEditorCommand;
import de.dalrivex.screen.editor.internal.commands.edit.CreateGridElementEditorCommand;
import de.dalrivex.screen.editor.internal.commands.table.CreateTableCommand;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ElementContainer;
import de.dalrivex.screen.model.schema.VartabEntry;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.draw2d.geometry.Transposer;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.editpolicies.FlowLayoutEditPolicy;
import org.eclipse.gef.editpolicies.NonResizableEditPolicy;
import org.eclipse.gef.editpolicies.ResizableEditPolicy;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gef.requests.DropRequest;

/**
 * Layout policy of the areas that hold elements one after another (cells,
 * split panes): creates elements from the palette, from dropped variables and
 * moves elements within and between the areas.
 */
public class LayoutAreaFlowEditPolicy extends FlowLayoutEditPolicy {

	/** type of the request that creates a child */
	public static final String REQ_CREATE_CHILD = RequestConstants.REQ_CREATE;

	private final IScreenEditorAccess screenEditorAccess;

	/**
	 * A single helper per policy; it prepares each new element before its create command is built.
	 */
	private final InitElementHelper initElementHelper = new InitElementHelper();

	public LayoutAreaFlowEditPolicy(IScreenEditorAccess screenEditorAccess) {
		this.screenEditorAccess = screenEditorAccess;
	}

	public IScreenEditorAccess getScreenEditorAccess() {
		return screenEditorAccess;
	}

	@Override
	public Command getCommand(Request request) {
		// This is checked before super, so no request type (create, add, move or clone) gives a
		// command on a read-only screen.
		if (getScreenEditorAccess().getScreenEditorInput().isReadOnly()) {
			return null;
		}
		return super.getCommand(request);
	}

	/**
	 * @return true if a list of variables or elements may be dropped on the
	 *         area
	 */
	protected boolean understandsCollectionOfElements() {
		// False here, so getCreateCommand refuses every dropped list unless a subclass returns
		// true.
		return false;
	}

	public boolean isLayoutHorizontal() {
		return isHorizontal();
	}

	@Override
	protected boolean isHorizontal() {
		// Children flow left to right. A subclass that returns false makes getFeedbackIndexForMove
		// swap x and y, so rows become columns.
		return true;
	}

	@Override
	protected int getFeedbackIndexFor(Request request) {
		return getFeedbackIndexForMove(request);
	}

	/**
	 * the index of the child before which the request inserts, -1 for the
	 * end.
	 */
	protected int getFeedbackIndexForMove(Request request) {
		List<?> children = getHost().getChildren();
		// With no children the request always inserts at the end.
		if (children.isEmpty()) {
			return -1;
		}
		Transposer transposer = new Transposer();
		transposer.setEnabled(!isLayoutHorizontal());
		Point p = transposer.t(getLocationFromRequest(request));

		// rowBottom is the lowest bottom of the current row, and a child whose top lies below it
		// starts a new row. Example: A (x 0-100) and B (x 100-200) are at y 0-20, and C is at y
		// 30-50. Point (150,10) gives B, whose midpoint is 150, so the insert goes before B. Point
		// (190,10) passes both midpoints, and C opens a new row while y 10 ≤ 20, so the result is
		// 2: before C, which is the end of the first row.
		int rowBottom = Integer.MIN_VALUE;
		int candidate = -1;
		for (int i = 0; i < children.size(); i++) {
			EditPart child = (EditPart) children.get(i);
			Rectangle rect = transposer.t(getAbsoluteBounds((GraphicalEditPart) child));
			if (rect.y > rowBottom) {
				// a new row starts: the point was in the previous row
				if (p.y <= rowBottom) {
					if (candidate == -1) {
						candidate = i;
					}
					break;
				}
				// The point lies below the finished row, so any candidate from that row no longer
				// counts.
				candidate = -1;
			}
			rowBottom = Math.max(rowBottom, rect.bottom());
			if (candidate == -1 && p.x <= rect.x + rect.width / 2) {
				candidate = i;
			}
			if (candidate != -1 && p.y <= rowBottom) {
				break;
			}
		}
		// -1 here means the point is past the last midpoint of the last row it reached, so the
		// insert goes at the end.
		return candidate;
	}

	public Point getLocationFromRequest(Request request) {
		if (request instanceof DropRequest && ((DropRequest) request).getLocation() != null) {
			return ((DropRequest) request).getLocation();
		}
		// Without a location the point (0,0) is used.
		return new Point();
	}

	public Rectangle getAbsoluteBounds(GraphicalEditPart editPart) {
		// The copy is needed because translateToAbsolute changes the rectangle in place; without
		// it the figure's own bounds would be moved.
		Rectangle bounds = editPart.getFigure().getBounds().getCopy();
		editPart.getFigure().translateToAbsolute(bounds);
		return bounds;
	}

	@Override
	protected EditPolicy createChildEditPolicy(EditPart child) {
		// IResizeable children can be resized only in width (east/west); all other children can be
		// moved but not resized.
		if (child instanceof IResizeable) {
			ResizableEditPolicy policy = new ResizableEditPolicy();
			policy.setResizeDirections(PositionConstants.EAST_WEST);
			return policy;
		}
		return new NonResizableEditPolicy();
	}

	protected ElementContainer getContainer() {
		// The cast assumes the host model is an ElementContainer.
		return (ElementContainer) getHost().getModel();
	}

	private int getIndex(EditPart after) {
		// A null reference, meaning after the last child, gives -1 because no child is null.
		return getHost().getChildren().indexOf(after);
	}

	@Override
	protected Command getCreateCommand(CreateRequest request) {
		Object newObject = request.getNewObject();
		// The superclass takes the reference child from getFeedbackIndexFor, so this index follows
		// the row logic above; -1 means the end.
		int index = getIndex(getInsertionReference(request));
		if (newObject instanceof List) {
			if (!understandsCollectionOfElements()) {
				return null;
			}
			return createCollectionCommand((List<?>) newObject, index);
		}
		if (newObject instanceof Element) {
			return createElementCommand((Element) newObject, index);
		}
		return null;
	}

	private Command createElementCommand(Element element, int index) {
		// If the helper refuses the element, no command is created.
		if (!initElementHelper.initElement(element, getScreenEditorAccess())) {
			return null;
		}
		CreatePageElementCommand command = new CreatePageElementCommand(getScreenEditorAccess());
		command.setElementContainer(getContainer());
		command.setPageElement(element);
		command.setIndex(index);
		return command;
	}

	private Command createCollectionCommand(List<?> objects, int index) {
		List<VartabEntry> headerEntries = new ArrayList<VartabEntry>();
		boolean onlyHeaderEntries = true;
		for (Object o : objects) {
			if (o instanceof VartabEntry && !((VartabEntry) o).isTableEntry()) {
				headerEntries.add((VartabEntry) o);
			} else {
				onlyHeaderEntries = false;
			}
		}

		CompoundCommand cc = new CompoundCommand();
		// Only when every object is a non-table variable, there are at least two, and the host is
		// a Cell, one grid command is made. Example: two header variables dropped on a Cell give a
		// single grid.
		if (onlyHeaderEntries && headerEntries.size() > 1 && getContainer() instanceof Cell) {
			// several header fields become a grid with a label per field
			CreateGridElementEditorCommand command = new CreateGridElementEditorCommand(getScreenEditorAccess());
			command.setEntries(headerEntries);
			command.setCell((Cell) getContainer());
			cc.add(command);
			return cc;
		}

		// Otherwise each variable gets a table or field command, and each element gets a create
		// command at the same index; other objects are skipped. Example: one header variable and
		// one table variable give a field command and a table command.
		for (Object o : objects) {
			if (o instanceof VartabEntry) {
				Command command = createVariableCommand((VartabEntry) o);
				if (command != null) {
					cc.add(command);
				}
			} else if (o instanceof Element) {
				Command command = createElementCommand((Element) o, index);
				if (command != null) {
					cc.add(command);
				}
			}
		}
		// An empty list, or one whose objects all yield no command, gives no command at all.
		return cc.isEmpty() ? null : cc;
	}

	/**
	 * @return the command that creates the element of a dropped variable: a
	 *         table for a table variable, else a field
	 */
	protected Command createVariableCommand(VartabEntry entry) {
		// Table variables become tables and all others become fields; neither command is given the
		// insertion index.
		if (entry.isTableEntry()) {
			CreateTableCommand command = new CreateTableCommand(getScreenEditorAccess(), new EditPartSelector());
			command.setElement(getContainer());
			command.setVartabEntry(entry);
			return command;
		}
		CreateFieldEditorCommand command = new CreateFieldEditorCommand(getScreenEditorAccess(), new EditPartSelector());
		command.setElementContainer(getContainer());
		command.setVartabEntry(entry);
		return command;
	}

	/**
	 * an element of another area is moved into this one.
	 */
	@Override
	protected Command createAddCommand(EditPart child, EditPart after) {
		if (!(child.getModel() instanceof Element)) {
			return null;
		}
		MovePageElementEditorCommand command = new MovePageElementEditorCommand(getScreenEditorAccess());
		command.setElement((Element) child.getModel());
		command.setTargetElementContainer(getContainer());
		// A null after, meaning the end, gives target index -1.
		command.setTargetIndex(getIndex(after));
		return command;
	}

	/**
	 * an element is moved within this area.
	 */
	@Override
	protected Command createMoveChildCommand(EditPart child, EditPart after) {
		if (!(child.getModel() instanceof Element)) {
			return null;
		}
		// Removing the child shifts the later indices down by one. Example: children A, B, C; A
		// moved before C has new index 2, which becomes 1, so A lands between B and C. A moved
		// before B gives 1, which becomes 0, equal to its old index, so no command is made.
		int size = getHost().getChildren().size();
		int oldIndex = getIndex(child);
		int newIndex = after == null ? size : getIndex(after);
		if (newIndex > oldIndex) {
			newIndex--;
		}
		if (newIndex == oldIndex) {
			return null;
		}
		MovePageElementEditorCommand command = new MovePageElementEditorCommand(getScreenEditorAccess());
		command.setElement((Element) child.getModel());
		command.setTargetElementContainer(getContainer());
		command.setTargetIndex(newIndex);
		return command;
	}


	/**
	 * elements dragged with Ctrl held are copied into this area.
	 */
	@Override
	protected Command getCloneCommand(ChangeBoundsRequest request) {
		CompoundCommand cc = new CompoundCommand();
		for (Object o : request.getEditParts()) {
			// The clone is all or nothing: one non-element part, a host that is not a container,
			// or one command that cannot execute refuses the whole drag.
			if (!(((EditPart) o).getModel() instanceof Element) || !(getHost().getModel() instanceof ElementContainer)) {
				return null;
			}
			ClonePageElementEditorCommand command = new ClonePageElementEditorCommand(getScreenEditorAccess());
			command.setSource((EditPart) o);
			command.setTarget(getHost());
			if (!command.canExecute()) {
				return null;
			}
			cc.add(command);
		}
		// For a single dragged part, unwrap returns that part's clone command itself instead of
		// the compound.
		return cc.unwrap();
	}
}
