/*
 * Turns a selected group line into the title of the grid layout that contains it. The selection is
 * cast to Groupline, and eContainer is followed up to its Cell and then to that cell's GridLayout.
 * A ConvertToGridTitleEditorCommand and one removal command are bundled into a single GEF
 * CompoundCommand and executed together. The selection must be a Groupline inside a Cell inside a
 * GridLayout; otherwise one of the casts throws ClassCastException.
 */
package de.dalrivex.screen.editor.gui.internal.handler;

import de.dalrivex.screen.editor.commands.grid.RemoveCellContentEditorCommand;
import de.dalrivex.screen.editor.commands.grid.RemoveRowEditorCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.gui.internal.commands.ConvertToGridTitleEditorCommand;
import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.GridLayout;
import de.dalrivex.screen.model.core.Groupline;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Custom handler: Converting a GroupLine to a GridTitle.
 * 
 */
public class ConvertToGridTitleHandler extends EditPartHandler {

	@Override
	public Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
		
		Element e = getFirstSelectedElement(selection);
		// The cast assumes the handler is only enabled for group lines.
		Groupline groupLine = (Groupline) e;
		Cell cell = (Cell) groupLine.eContainer();
		GridLayout grid = (GridLayout) cell.eContainer();
		IScreenEditorAccess editorAccess = getScreenEditorAccess(event);
		ConvertToGridTitleEditorCommand cc = new ConvertToGridTitleEditorCommand(editorAccess);
		cc.setGridLayout(grid);
		cc.setGroupline(groupLine);
		// Bundling lets the conversion and the cleanup of its old cell run as one command instead
		// of two separate edits.
		CompoundCommand compoundCommand = new CompoundCommand();
		// The conversion is added first, so it runs while the group line is still in its cell,
		// before the removal command.
		compoundCommand.add(cc);
		
		// if there is more than one row, a row removal command is needed too.
		if(grid.calculateMaxRows()>1){
			// When calculateMaxRows reports more than one row, a row removal is set up and given
			// both the cell and the grid it belongs to.
			RemoveRowEditorCommand rrc = new RemoveRowEditorCommand(editorAccess);
			rrc.setCell(cell);
			rrc.setGridLayout(grid);
			compoundCommand.add(rrc);
		}
		else{
			// With a single row the row is kept and only the cell's content is removed.
			RemoveCellContentEditorCommand cmd = new RemoveCellContentEditorCommand(editorAccess);
			cmd.setCell(cell);
			compoundCommand.add(cmd);
		}
		
		// The whole compound command is handed over in one call, with the same editor access the
		// sub-commands were built with.
		executeCommand(compoundCommand, editorAccess);
		return null;
	}

}
