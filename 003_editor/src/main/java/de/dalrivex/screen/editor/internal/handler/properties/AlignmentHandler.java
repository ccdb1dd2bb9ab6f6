/*
 * Lets the user choose the horizontal and vertical alignment of a grid cell in an AlignmentDialog
 * and applies them with a CellAlignEditorCommand. The cell is found by walking up from the first
 * selected element, so selecting an element inside a cell works like selecting the cell itself.
 */
package de.dalrivex.screen.editor.internal.handler.properties;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.editor.internal.commands.grid.CellAlignEditorCommand;
import de.dalrivex.screen.editor.internal.dialogs.AlignmentDialog;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.GridLayout;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Sets the alignment of the cell of the selected element (or the selected cell) chosen in the
 * {@link AlignmentDialog}, as the alignment property section does.
 */
public class AlignmentHandler extends EditPartHandler {

	@Override
	protected Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
		IScreenEditorAccess screenEditorAccess = getScreenEditorAccess(event);
		Element element = getFirstSelectedElement(selection);
		// A missing editor, an empty selection or read-only editor input means no dialog is shown.
		if (screenEditorAccess == null || element == null || screenEditorAccess.getScreenEditorInput().isReadOnly()) {
			return null;
		}
		EObject cell = element;
		// Walks up through eContainer; for a selected Cell the loop stops at once. For example, a
		// label in a cell of a grid that is itself inside another cell gives the inner cell.
		while (cell != null && !(cell instanceof Cell)) {
			cell = cell.eContainer();
		}
		// Only cells whose direct container is a GridLayout are handled, and the cast to
		// GridLayout below relies on this check.
		if (cell == null || !(cell.eContainer() instanceof GridLayout)) {
			return null;
		}
		Cell c = (Cell) cell;
		// The dialog starts from the cell's current alignments.
		AlignmentDialog dialog = new AlignmentDialog(HandlerUtil.getActiveShell(event), c.getAlignmentX(), c.getAlignmentY());
		if (dialog.open() != Window.OK) {
			return null;
		}
		CellAlignEditorCommand command = new CellAlignEditorCommand(screenEditorAccess);
		command.setAlignmentX(dialog.getHorizontalAlignment());
		command.setAlignmentY(dialog.getVerticalAlignment());
		command.setGridLayout((GridLayout) c.eContainer());
		command.setCell(c);
		// The command runs only if canExecute allows it; otherwise the choice is dropped without
		// any message.
		if (command.canExecute()) {
			executeCommand(command, screenEditorAccess);
		}
		return null;
	}
}
