/*
 * Splits the first selected cell horizontally by passing it to a
 * FragmentCellHorizontallyEditorCommand and executing that command through the editor access; the
 * command decides how the split is done.
 */
package de.dalrivex.screen.editor.internal.handler.grid;

import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.editor.internal.commands.grid.FragmentCellHorizontallyEditorCommand;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.Element;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Fragment a cell horizontally.
 */
public class FragmentCellHorizontallyHandler
    extends EditPartHandler {

  @Override
  public Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
    Element element = getFirstSelectedElement(selection);
    // The cast throws ClassCastException when the first selected element is not a Cell, so nothing
    // is executed in that case.
    Cell cell = (Cell) element;
    FragmentCellHorizontallyEditorCommand cc = new FragmentCellHorizontallyEditorCommand(getScreenEditorAccess(event));
    cc.setCell(cell);
    executeCommand(cc, getScreenEditorAccess(event));
    return null;
  }

}
