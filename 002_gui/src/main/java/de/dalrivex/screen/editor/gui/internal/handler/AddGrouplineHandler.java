/*
 * Adds a groupline at a selected grid cell. When the first selected element is a cell, a dialog
 * asks for the groupline text, and on OK one compound command runs against the screen editor. That
 * command first merges the cells GrouplineTester reports for the cell, if there are more than one,
 * and then adds the groupline at the cell's row and column with the entered text, so both steps
 * run as one unit.
 */
package de.dalrivex.screen.editor.gui.internal.handler;

import de.dalrivex.screen.editor.commands.grid.MergeCellsEditorCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.gui.internal.commands.AddGrouplineEditorCommand;
import de.dalrivex.screen.editor.gui.internal.dialog.AddGrouplineDialog;
import de.dalrivex.screen.editor.gui.internal.handler.tester.GrouplineTester;
import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.GridLayout;

import java.util.List;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;

public class AddGrouplineHandler extends EditPartHandler {

	@Override
	public Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
		Element element = getFirstSelectedElement(selection);
		// Any other selection, or a cancelled dialog, does nothing and returns null.
		if (element instanceof Cell) {
			Cell cell = (Cell) element;
			AddGrouplineDialog agd = new AddGrouplineDialog(HandlerUtil.getActiveShell(event));
			if (agd.open() == IDialogConstants.OK_ID) {
				// Row, column and grid are read from the cell before any command runs. The cast
				// assumes the cell sits directly inside a GridLayout.
				int column = cell.getColumn();
				int row = cell.getRow();
				GridLayout grid = (GridLayout) cell.eContainer();
				String value = agd.getValue();
				IScreenEditorAccess screenEditorAccess = getScreenEditorAccess(event);
				CompoundCommand cc = new CompoundCommand();
				List<Cell> cellsToMerge = GrouplineTester.getCellsToMerge(cell);
				// A list with one cell or none needs no merge, so the merge command is added only
				// for two or more cells.
				if (cellsToMerge.size()>1) {
					MergeCellsEditorCommand mergeCellsCommands = new MergeCellsEditorCommand(screenEditorAccess);
					for (Cell c : cellsToMerge) {
						mergeCellsCommands.addCell(c);
					}
					cc.add(mergeCellsCommands);
				}
				AddGrouplineEditorCommand command = new AddGrouplineEditorCommand(screenEditorAccess);
				command.setGridLayout(grid);
				command.setColumn(column);
				command.setRow(row);
				command.setMessage(value);
				cc.add(command);
				// unwrap hands over the bare add command when no merge was added, and the compound
				// otherwise, so the editor gets a single command either way.
				executeCommand(cc.unwrap(), screenEditorAccess);
			}
		}
		return null;
	}

}
