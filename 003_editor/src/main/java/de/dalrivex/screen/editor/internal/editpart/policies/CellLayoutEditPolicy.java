/*
 * Flow layout policy for a Cell that decides where dropped or moved children land and builds
 * creation commands from VartabEntry lists. getFeedbackIndexForMove picks a child index from the
 * pointer location, with one rule for moves within the cell and another for all other requests.
 * getInsertionReference turns that index into the child to insert before. The private builders map
 * entries to field editor, table, table details or grid commands, depending on isTableEntry, all
 * targeting this cell.
 */
package de.dalrivex.screen.editor.internal.editpart.policies;

import de.dalrivex.screen.editor.commands.CreateFieldEditorCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editpart.EditPartSelector;
import de.dalrivex.screen.editor.editpart.policies.LayoutAreaFlowEditPolicy;
import de.dalrivex.screen.editor.internal.commands.creation.CreateTableDetailsElementCommand;
import de.dalrivex.screen.editor.internal.commands.edit.CreateGridElementEditorCommand;
import de.dalrivex.screen.editor.internal.commands.table.CreateTableCommand;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.schema.VartabEntry;

import java.util.List;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.draw2d.geometry.Transposer;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;

public class CellLayoutEditPolicy extends LayoutAreaFlowEditPolicy {

	public CellLayoutEditPolicy(IScreenEditorAccess screenEditorAccess) {
		super(screenEditorAccess);
	}

	/**
	 * The host's model must be a Cell; any other model fails the cast.
	 */
	protected Cell getCell() {
		return (Cell) getHost().getModel();
	}

	@Override
	public Command getCommand(Request request) {
		return super.getCommand(request);
	}


	/**
	 * A single table entry gives one table details command, and a list of only table entries gives
	 * one grid command. Otherwise each table entry gets its own details command and other entries
	 * are skipped. Returns null when nothing was added, for example for a single non-table entry.
	 */
	private Command getCreateTableDetailsCommand(List entries) {
		CompoundCommand cc = new CompoundCommand();
		
		if (entries.size() == 1 && entries.get(0) instanceof VartabEntry) { 
			VartabEntry pe = (VartabEntry) entries.get(0);
			if (pe.isTableEntry()) {
				CreateTableDetailsElementCommand command = new CreateTableDetailsElementCommand(getScreenEditorAccess(), new EditPartSelector());
				command.setCell(getCell());
				command.setVartabEntry(pe);
				cc.add(command);
				return cc;
			}
		}

		// An empty list passes this check and yields a grid command with no entries.
		if (checkAllVartabTableEntries(entries)) {
			// create a grid element
			CreateGridElementEditorCommand command = new CreateGridElementEditorCommand(getScreenEditorAccess());
			command.setEntries(entries);
			command.setCell(getCell());
			cc.add(command);
			return cc;			
		}

		// otherwise create one element per entry
		for (int i = 0; i < entries.size(); i++) {
			if (entries.get(i) instanceof VartabEntry) {
				VartabEntry pe = (VartabEntry) entries.get(i);
				if (pe.isTableEntry()) {
					CreateTableDetailsElementCommand command = new CreateTableDetailsElementCommand(getScreenEditorAccess(), new EditPartSelector());
					command.setCell(getCell());
					command.setVartabEntry(pe);
					cc.add(command);
				}
			}
		}
		
		return cc.getCommands().size() == 0 ? null : cc;
	}

	/**
	 * Mirrors the table details builder for header entries: a single non-table entry becomes a
	 * field editor, an all-header list becomes a grid, and in a mixed list only non-table entries
	 * get field editors.
	 */
	private Command getCreateSubFrameCommand(List entries) {
		CompoundCommand cc = new CompoundCommand();
		
		if (entries.size() == 1 && entries.get(0) instanceof VartabEntry) { 
			VartabEntry pe = (VartabEntry) entries.get(0);
			if (!pe.isTableEntry()) {
				CreateFieldEditorCommand command = new CreateFieldEditorCommand(getScreenEditorAccess(), new EditPartSelector());
				command.setElementContainer(getCell());
				command.setVartabEntry(pe);
				cc.add(command);
				return cc;
			}
		}

		if (checkAllVartabHeaderEntries(entries)) {
			// create a grid element
			CreateGridElementEditorCommand command = new CreateGridElementEditorCommand(getScreenEditorAccess());
			command.setEntries(entries);
			command.setCell(getCell());
			cc.add(command);
			return cc;			
		}

		// otherwise create one element per entry
		for (int i = 0; i < entries.size(); i++) {
			if (entries.get(i) instanceof VartabEntry) {
				VartabEntry pe = (VartabEntry) entries.get(i);
				if (!pe.isTableEntry()) {
					CreateFieldEditorCommand command = new CreateFieldEditorCommand(getScreenEditorAccess(), new EditPartSelector());
					command.setElementContainer(getCell());
					command.setVartabEntry(pe);
					cc.add(command);
				}
			}
		}
		
		return cc.getCommands().size() == 0 ? null : cc;
	}

	/**
	 * Accepts both kinds: a single entry becomes a field editor or a table, an all-header list
	 * becomes a grid, and a mixed list gets one command per VartabEntry. For example, [header,
	 * table, header] fails the header check and yields three commands.
	 */
	private Command getCreateMainFrameCommand(List entries) {
		CompoundCommand cc = new CompoundCommand();
		
		if (entries.size() == 1 && entries.get(0) instanceof VartabEntry) { 
			VartabEntry pe = (VartabEntry) entries.get(0);
			if (!pe.isTableEntry()) {
				CreateFieldEditorCommand command = new CreateFieldEditorCommand(getScreenEditorAccess(), new EditPartSelector());
				command.setElementContainer(getCell());
				command.setVartabEntry(pe);
				cc.add(command);
				return cc;
			} else {
				CreateTableCommand command = new CreateTableCommand(getScreenEditorAccess(), new EditPartSelector());
				command.setElement(getCell());
				command.setVartabEntry(pe);
				cc.add(command);
				return cc;
			}
		}

		if (checkAllVartabHeaderEntries(entries)) {
			// create a grid element
			CreateGridElementEditorCommand command = new CreateGridElementEditorCommand(getScreenEditorAccess());
			command.setEntries(entries);
			command.setCell(getCell());
			cc.add(command);
			return cc;			
		}

		// otherwise create one element per entry
		for (int i = 0; i < entries.size(); i++) {
			if (entries.get(i) instanceof VartabEntry) {
				VartabEntry pe = (VartabEntry) entries.get(i);
				if (!pe.isTableEntry()) {
					CreateFieldEditorCommand command = new CreateFieldEditorCommand(getScreenEditorAccess(), new EditPartSelector());
					command.setElementContainer(getCell());
					command.setVartabEntry(pe);
					cc.add(command);
				} else {
					CreateTableCommand command = new CreateTableCommand(getScreenEditorAccess(), new EditPartSelector());
					command.setElement(getCell());
					command.setVartabEntry(pe);
					cc.add(command);					
				}
			}
		}
		
		return cc.getCommands().size() == 0 ? null : cc;
	}
	

	/**
	 * True when every object is a non-table VartabEntry; the first other object ends the scan. An
	 * empty list returns true.
	 */
	private boolean checkAllVartabHeaderEntries(List entries) {
		boolean differentFound = false;
		for (Object object : entries) {
			if (!(object instanceof VartabEntry)) {
				differentFound = true;
				break;
			}

			if (object instanceof VartabEntry) {
				VartabEntry ve = (VartabEntry) object;
				if (ve.isTableEntry()) {
					differentFound = true;
					break;
				}
			}
		}
		return !differentFound;
	}

	/**
	 * Same scan with the opposite test: true only if every object is a table VartabEntry.
	 */
	private boolean checkAllVartabTableEntries(List entries) {
		boolean differentFound = false;
		for (Object object : entries) {
			if (!(object instanceof VartabEntry)) {
				differentFound = true;
				break;
			}

			if (object instanceof VartabEntry) {
				VartabEntry ve = (VartabEntry) object;
				if (!ve.isTableEntry()) {
					differentFound = true;
					break;
				}
			}
		}
		return !differentFound;
	}

	@Override
	protected boolean understandsCollectionOfElements() {
		return true;
	}

	@Override
    protected EditPart getInsertionReference(Request request) {
		// For creation the index comes from the superclass's method, bypassing the override below;
		// for all other requests it comes from getFeedbackIndexForMove.
		List<EditPart> children = getHost().getChildren();
		if (REQ_CREATE_CHILD.equals(request.getType())) {
			int i = super.getFeedbackIndexForMove(request);
			if (i == -1) {
				return null;
			} else {
				return children.get(i);
			}
		} else {
			// Selected children are the ones being moved, so the scan walks forward to the first
			// unselected child. If every remaining child is selected, or no index was found, it
			// returns null.
			int index = getFeedbackIndexForMove(request);
			if (index != -1) {
				List selection = getHost().getViewer().getSelectedEditParts();
				do {
					EditPart editpart = children.get(index);
					if (!selection.contains(editpart))
						return editpart;
					index++;
				} while (index < children.size());
			}
			return null;
		}
	}

	@Override
    protected int getFeedbackIndexForMove(Request request) {
        if (REQ_MOVE_CHILDREN.equals(request.getType())) {
            return getFeedbackIndexForFromSameCell(request);
        } else {
            return getFeedbackIndexForMoveFromOtherCell(request);
        }
    }

    /**
     * Walks children in order and groups them into rows: a child whose top lies below the lowest
     * bottom seen so far starts a new row. The candidate is the first child in the pointer's row
     * whose horizontal midpoint is not left of the pointer. With A(0,0,100,20), B(100,0,100,20)
     * and C(0,30,100,20), pointer (120,10) gives 1, (250,10) gives 2 and (250,60) gives -1.
     */
    protected int getFeedbackIndexForMoveFromOtherCell(Request request) {
        List<EditPart> children = getHost().getChildren();
        if (children.isEmpty()) {
            return -1;
        }

        Point p = getLocationFromRequest(request);

        int rowBottom = Integer.MIN_VALUE;
        int candidate = -1;
        for (int i = 0; i < children.size(); i++) {
            EditPart child = children.get(i);
            Rectangle rect = getAbsoluteBounds((GraphicalEditPart) child);
            if (rect.y > rowBottom) {
                // if point is still in previous row
                if (p.y <= rowBottom) {
                    // The pointer lay in the row just finished, so it inserts at that row's
                    // candidate or, if there is none, before the first child of the new row.
                    return candidate == -1 ? i : candidate;
                }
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
        return candidate;
    }

    /**
     * Uses the same row scan, but the candidate test uses the child's right edge instead of its
     * midpoint. With the children above, pointer (160,10) gives 1 here but 2 in the other-cell
     * method, because 160 is right of B's midpoint yet within its right edge.
     */
    protected int getFeedbackIndexForFromSameCell(Request request) {
        List children = getHost().getChildren();
        if (children.isEmpty()) {
            return -1;
        }

        Transposer transposer = new Transposer();
        // Transposing for vertical layouts lets the same y-based row logic handle columns.
        transposer.setEnabled(!isLayoutHorizontal());

        Point p = transposer.t(getLocationFromRequest(request));

        int rowBottom = Integer.MIN_VALUE; // The max y value for the current
        // row (so far)
        int candidate = -1;
        for (int i = 0; i < children.size(); i++) {
            EditPart child = (EditPart) children.get(i);
            Rectangle rect = transposer.t(getAbsoluteBounds((GraphicalEditPart) child));

            if (rect.y > rowBottom) {
                // We've moved over to a new row

                // if point is still in previous row
                if (p.y <= rowBottom) {
                    if (candidate == -1) {
                        // Might as well insert here
                        candidate = i;
                    }
                    break;
                }
            }
            rowBottom = Math.max(rowBottom, rect.bottom());

            // The candidate is the first child whose right edge is not
            // left of the point.
            if (candidate == -1 && p.x <= rect.x + rect.width) {
                candidate = i;
            }
            if (candidate != -1 && p.y <= rowBottom) {
                break;
            }
        }
        if (candidate > children.size() - 1) {
            candidate = children.size() - 1;
        }
        return candidate;
    }
}
