package de.dalrivex.screen.editor.internal.editpart.policies;

import de.dalrivex.screen.editor.commands.AddElementEditorCommand;
import de.dalrivex.screen.editor.commands.CreatePageElementCommand;
import de.dalrivex.screen.editor.commands.InitElementHelper;
import de.dalrivex.screen.editor.commands.MovePageElementEditorCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editpart.policies.VariablesFlowLayoutEditPolicy;
import de.dalrivex.screen.model.core.Column;
import de.dalrivex.screen.model.core.ColumnGroup;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ElementContainer;
import de.dalrivex.screen.model.core.Table;
import de.dalrivex.screen.model.schema.VartabEntry;

import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.editpolicies.NonResizableEditPolicy;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.requests.CreateRequest;

/**
 * EditPolicy for table elements of the field container
 * <p>
 * A table element is LayoutContainer with a {@link ChangeBoundsRequest} for move, add , paste, etc.
 * 
 *
 */
public class TableAreaFlowEditPolicy extends VariablesFlowLayoutEditPolicy {

	/**
	 * One helper per policy instance, reused for every create command.
	 */
	InitElementHelper initElementHelper = new InitElementHelper();
	
	/**
	 * Constructor.
	 * 
	 * @param editor provides access to the screen editor
	 */
	public TableAreaFlowEditPolicy(IScreenEditorAccess editor) {
		super(editor);
	}

	/**
	 * Children can be selected and dragged but not resized.
	 */
	@Override
	protected EditPolicy createChildEditPolicy(EditPart child) {
		// for the moving of elements
		return new NonResizableEditPolicy();
	}

	@Override
	protected boolean isLayoutHorizontal() {
		// Children are always treated as laid out in a row.
		return true;
	}

	@Override
	public Command getCommand(final Request request) {
		
		// if the editor is read only, return null (prevents all commands)
		if (getScreenEditorAccess().getScreenEditorInput().isReadOnly()) {
			return null;
		}
		
		// dispatch the request 
		return super.getCommand(request);
	}

	/**
	 * create the add commands
	 * @param req
	 * @return Command
	 */
	@Override
	protected Command getAddCommand(final Request req) {
		ChangeBoundsRequest cbr = (ChangeBoundsRequest)req;
		List<EditPart> parts = cbr.getEditParts();
		CompoundCommand cc = new CompoundCommand();
		// Parts are wrapped in reverse selection order, and the compound runs them in that order.
		// No index is set, and an empty selection yields an empty compound. Each part's model must
		// be an Element and the host's model an ElementContainer.
		for (int i = parts.size()-1; i >= 0; i--) {
			EditPart ep = parts.get(i);
			AddElementEditorCommand command = new AddElementEditorCommand(getScreenEditorAccess());
			Element element = (Element)ep.getModel();
			command.setElement(element);
			ElementContainer parent = (ElementContainer) getHost().getModel();
			command.setParent(parent);
			cc.add(command);
		}
		return cc;
	}
		
	/**
	 * Returns the command to create the columns in the table.
	 */
	@Override
	protected Command getCreateCommand(final CreateRequest request) {
		// if the editor is read only, return null (prevents all commands)
		if (getScreenEditorAccess().getScreenEditorInput().isReadOnly()) {
			// Checked again so the create path is refused even when it is reached without
			// getCommand.
			return null;
		}
		Object o = request.getNewObject();
		EditPart after = getInsertionReference(request);
		if (o instanceof List) {
			CompoundCommand cc = new CompoundCommand();
			List pElems = (List) request.getNewObject();
			// Every entry uses the same insertion reference. Objects that are neither VartabEntry
			// nor Element are skipped.
			for (int i = 0; i < pElems.size(); i++) {
				Object element = pElems.get(i);
				if (element instanceof VartabEntry) {
					VartabEntry entry = (VartabEntry)element;
					if (!entry.isTableEntry()) {
						// One non-table variable rejects the whole drop, not just that entry.
						return null;
					}
					Column column = convertVariableToColumn(entry);
					cc.add(createCreateCommand(column, after));
				} else if (element instanceof Element) {
					cc.add(createCreateCommand((Element)element, after));
				}
			}
			// CompoundCommand ignores null, so entries whose init failed are dropped. If none
			// remain, the result is null.
			if (cc.getCommands().size() != 0) {
				return cc;
			} else {
				return null;
			}
		}
		// A single ColumnGroup is accepted directly. Any other single object is rejected.
		if (o instanceof ColumnGroup) {
			ColumnGroup element = (ColumnGroup)o;
			return createCreateCommand(element, after);
		}
		// not supported
		return null;
	}
	
	/**
	 * Wrapper.
	 * 
	 * @param entry
	 * @return {@link Column} or null
	 */
	private Column convertVariableToColumn(final VartabEntry entry) {
		return getScreenEditorAccess().getVariablesContext().convertToColumn(entry, getScreenContext().getScreen());
	}
	
	private Command createCreateCommand(Element element, EditPart after) {
		int index = getHost().getChildren().indexOf(after);


		CreatePageElementCommand command = new CreatePageElementCommand(getScreenEditorAccess());
		command.setIndex(index);
		command.setElementContainer((ElementContainer)getHost().getModel());
		command.setPageElement(element);
		// Init runs while the command is built, not when it executes. False discards the command.
		if (!this.initElementHelper.initElement(element, getScreenEditorAccess()))
			return null;
		return command;
	}
	
	/**
	 * Base class calls this but is not used.
	 * 
	 */
	@Override
	protected Command createAddCommand(EditPart child, EditPart after) {
		return null;
	}

	@Override
	protected Command createMoveChildCommand(final EditPart child, final EditPart after) {
		// The child's model must be a Column and the host's model a Table.
		Column childColumn = (Column)child.getModel();
		
		// Calculate the destination index
		int newIndex = getHost().getChildren().size();
		if (after != null) {
			newIndex = getHost().getChildren().indexOf(after);
		} else {
			newIndex++;
		}
		
		// Adjust for current position of child
		int oldIndex = getHost().getChildren().indexOf(child);
		
		int size = getHost().getChildren().size();
		// Removing the child shifts later positions down by one. With children [A,B,C], dropping A
		// before C gives 2, then 1, so the result is [B,A,C]. Dropping A at the end gives 4, then
		// 3.
		if (newIndex > oldIndex && newIndex != size) {
			newIndex--;
		}
		Table parent = (Table)getHost().getModel();
		MovePageElementEditorCommand command = new MovePageElementEditorCommand(getScreenEditorAccess());
		command.setElement(childColumn);
		command.setTargetElementContainer(parent);		
		command.setTargetIndex(newIndex);
		
		return command;
	}

}
