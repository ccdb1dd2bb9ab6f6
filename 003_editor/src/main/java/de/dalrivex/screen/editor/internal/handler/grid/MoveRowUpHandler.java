/*
 * Moves the selected cell's row one step up by configuring a MoveRowEditorCommand with that cell
 * and executing it through the editor access.
 */
package de.dalrivex.screen.editor.internal.handler.grid;

import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.editor.internal.commands.grid.MoveRowEditorCommand;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.Element;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Moves the row of the selected cell one up.
 */
public class MoveRowUpHandler extends EditPartHandler {

  @Override
  public Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
    Element element = getFirstSelectedElement(selection);
    // The cast throws ClassCastException when the first selected element is not a Cell.
    Cell cell = (Cell) element;
    MoveRowEditorCommand cc = new MoveRowEditorCommand(getScreenEditorAccess(event));
    // false selects the upward move; MoveRowDownHandler uses the same command with true.
    cc.setMoveDown(false);
    cc.setCell(cell);
    executeCommand(cc, getScreenEditorAccess(event));
    return null;
  }

}
