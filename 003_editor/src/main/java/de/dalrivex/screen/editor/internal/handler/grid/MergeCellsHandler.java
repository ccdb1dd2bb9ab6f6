/*
 * Merges all selected cells: each selection entry is converted with getElement, cast to Cell and
 * added to one MergeCellsEditorCommand, which is then executed once.
 */
package de.dalrivex.screen.editor.internal.handler.grid;

import de.dalrivex.screen.editor.commands.grid.MergeCellsEditorCommand;
import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.model.core.Cell;

import java.util.List;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Merge Cells that are selected.
 * 
 */
public class MergeCellsHandler extends EditPartHandler {

  @Override
  public Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
    MergeCellsEditorCommand cc = new MergeCellsEditorCommand(getScreenEditorAccess(event));
    List sels = selection.toList();
    for (int i = 0; i < sels.size(); i++) {
      // Cells are added in selection order; a non-Cell entry throws ClassCastException before
      // executeCommand, and an empty selection still executes a command with no cells.
      Cell cell = (Cell) getElement(sels.get(i));
      cc.addCell(cell);
    }
    executeCommand(cc, getScreenEditorAccess(event));
    return null;
  }

}
