/*
 * Removes the selected cell's column from its grid layout. Confirmation is asked only when the
 * column still holds elements and the removal question is switched on in the grid preferences. The
 * command receives both the cell and its containing GridLayout before columnHasElements is
 * queried.
 */
package de.dalrivex.screen.editor.internal.handler.grid;

import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.editor.internal.commands.grid.RemoveColumnEditorCommand;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.editor.internal.preferences.GridPreferencePage;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.GridLayout;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * remove a col from the grid layout.
 */
public class RemoveColumnHandler extends EditPartHandler {

  /**
   * Returns true without any dialog when the preference is off; otherwise returns the user's
   * answer to a Yes/No question dialog, with Yes giving true.
   */
  private boolean askRemoveColumnn(final Shell shell) {
    boolean questionActive = GridPreferencePage.hasRemoveColumnQuestion();
    if (!questionActive) {
      return true; //remove it anyway
    }
    return MessageDialog.openQuestion(shell,
        Messages.command_remove_column_tooltip,
        Messages.command_remove_column_question);
  }


  @Override
  public Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
    Element element = getFirstSelectedElement(selection);
    Cell cell = (Cell) element;
    RemoveColumnEditorCommand cc = new RemoveColumnEditorCommand(getScreenEditorAccess(event));
    cc.setCell(cell);
    // The cell's eContainer is cast to GridLayout; a container of another type throws
    // ClassCastException here.
    cc.setGridLayout((GridLayout) cell.eContainer());
    // An empty column is removed at once without prompting; a declined question leaves the column
    // in place.
    if (cc.columnHasElements()) {
      if (askRemoveColumnn(HandlerUtil.getActiveShell(event))) {
        executeCommand(cc, getScreenEditorAccess(event));
      }
    } else {
      executeCommand(cc, getScreenEditorAccess(event));
    }
    return null;
  }



}
