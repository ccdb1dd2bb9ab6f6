/*
 * Splits the selected grid layout horizontally at a row the user picks. maxRows is computed once
 * from calculateMaxRows before the dialog opens, and the input validator accepts only whole
 * numbers from 1 to maxRows - 1. On OK the 1-based input becomes a 0-based index. That index, the
 * layout and an alignment flag read from the grid preferences are then passed to a
 * SplitGridHorizontalAtRowEditorCommand, which is executed.
 */
package de.dalrivex.screen.editor.internal.handler.grid;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.editor.internal.commands.grid.SplitGridHorizontalAtRowEditorCommand;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.editor.internal.preferences.GridPreferencePage;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.GridLayout;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Splits a horizontal grid into two horizontal grids - each at the
 * respective cell, that intersects the selected row.
 * 
 * A dialog asks for the row the grid shall be split at.
 */
public class SplitGridHorizontalAtRowHandler extends EditPartHandler {


  @Override
  public Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
    Element element = getFirstSelectedElement(selection);
    final GridLayout gridLayout = (GridLayout) element;
    // With maxRows 4 the valid entries are 1, 2 and 3; with maxRows 1 or less no entry passes, so
    // OK stays disabled and only Cancel ends the dialog.
    final int maxRows = gridLayout.calculateMaxRows();
    Shell activeShell = HandlerUtil.getActiveShell(event);
    InputDialog id = new InputDialog(
        activeShell
        , Messages.dialog_split_grid_select_row_title
        , Messages.dialog_split_grid_select_row_message
        , "1" //$NON-NLS-1$
        , new IInputValidator() {
          @Override
          public String isValid(String newText) {
            try {
              int r = Integer.parseInt(newText);
              // Returning null marks the input valid; a non-null message is shown in the dialog
              // and blocks OK.
              if (r >= 1 && r <= maxRows - 1) {
                return null;
              } else {
                return NLS.bind(Messages.dialog_split_grid_invalid_row, (maxRows - 1));
              }
            } catch (NumberFormatException e) {
              return NLS.bind(Messages.dialog_split_grid_invalid_row, (maxRows - 1));
            }
          }
        });
    if (id.open() == Window.OK) {
      // The value already passed the validator, so this parse does not throw.
      int row = Integer.valueOf(id.getValue());
      IScreenEditorAccess screenEditorAccess = getScreenEditorAccess(event);
      SplitGridHorizontalAtRowEditorCommand cc = new SplitGridHorizontalAtRowEditorCommand(screenEditorAccess);
      String alignmentRule = GridPreferencePage.getSplitGridAlignment();
      // Only the exact preference value SPLIT_GRID_ALIGNMENT_TYPE_FROM_PARENT enables parent
      // alignment; any other value, including null, gives false.
      cc.setUseAligmentFromParent("SPLIT_GRID_ALIGNMENT_TYPE_FROM_PARENT".equals(alignmentRule)); //$NON-NLS-1$
      cc.setLayout(gridLayout);
      // For example, entering 2 passes index 1 to the command.
      cc.setRow(row - 1); // the user enters a 1-based row
      executeCommand(cc, screenEditorAccess);
    }
    return null;
  }

}
