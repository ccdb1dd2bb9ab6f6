/*
 * Removes the selected cell's row from its grid. Confirmation is asked only when the row still
 * holds elements and the row-removal question is enabled in the grid preferences. Unlike the
 * column handler, the command receives only the cell, and rowHasElements is checked after setCell.
 */
package de.dalrivex.screen.editor.internal.handler.grid;

import de.dalrivex.screen.editor.commands.grid.RemoveRowEditorCommand;
import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.editor.internal.preferences.GridPreferencePage;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.Element;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * remove a row from the grid layout.
 */
public class RemoveRowHandler extends EditPartHandler {

  /**
   * Returns true without any dialog when the preference is off; otherwise returns the user's
   * Yes/No answer, with Yes giving true.
   */
  private boolean askRemoveRow(final Shell shell) {
    boolean questionActive = GridPreferencePage.hasRemoveRowQuestion();
    if (!questionActive) {
      return true; //remove it anyway
    }
    return MessageDialog.openQuestion(shell,
        Messages.command_remove_row_tooltip,
        Messages.command_remove_row_question);
  }

  @Override
  public Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
    Element element = getFirstSelectedElement(selection);
    Cell cell = (Cell) element;
    RemoveRowEditorCommand cc = new RemoveRowEditorCommand(getScreenEditorAccess(event));
    cc.setCell(cell);
    // An empty row is removed immediately; a declined question leaves the row in place.
    if (cc.rowHasElements()) {
      if (askRemoveRow(HandlerUtil.getActiveShell(event))) {
        executeCommand(cc, getScreenEditorAccess(event));
      }
    } else {
      executeCommand(cc, getScreenEditorAccess(event));
    }
    return null;
  }

}
