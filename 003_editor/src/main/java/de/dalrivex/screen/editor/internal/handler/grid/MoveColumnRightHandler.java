/*
 * Moves the selected cell's column one step to the right by configuring a MoveColumnEditorCommand
 * with that cell and executing it through the editor access.
 */
package de.dalrivex.screen.editor.internal.handler.grid;

import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.editor.internal.commands.grid.MoveColumnEditorCommand;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.Element;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Moves the column of the selected cell one right.
 */
public class MoveColumnRightHandler extends EditPartHandler {


  @Override
  public Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
    Element element = getFirstSelectedElement(selection);
    // The cast throws ClassCastException when the first selected element is not a Cell.
    Cell cell = (Cell) element;
    MoveColumnEditorCommand cc = new MoveColumnEditorCommand(getScreenEditorAccess(event));
    // true selects the rightward move; MoveColumnLeftHandler uses the same command with false.
    cc.setMoveRight(true);
    cc.setCell(cell);
    executeCommand(cc, getScreenEditorAccess(event));
    return null;
  }

}
