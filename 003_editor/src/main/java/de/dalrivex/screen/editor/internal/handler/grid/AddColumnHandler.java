/*
 * Adds one or more grid columns next to the selected cell after asking the user how many to add
 * and on which side. The amount dialog supplies a count and a before/after choice. One
 * AddColumnEditorCommand per column is collected into a CompoundCommand, so the whole batch is
 * executed, and can be undone, as a single step through executeCommand.
 */
package de.dalrivex.screen.editor.internal.handler.grid;

import de.dalrivex.screen.editor.IconsAndFonts;
import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.editor.internal.commands.grid.AddColumnEditorCommand;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.editor.internal.menus.AmountAdditionDialog;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.Element;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;

public class AddColumnHandler extends EditPartHandler {

  @Override
  public Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
    Element first = getFirstSelectedElement(selection);
    // The first selected element is cast to Cell without a type check, so the handler must be
    // invoked on a cell selection.
    Cell tmpElement = (Cell) first;

    AmountAdditionDialog cad = new AmountAdditionDialog(HandlerUtil.getActiveShell(event),
        Messages.dialog_add_columns_text, Messages.dialog_add_columns_description,
        IconsAndFonts.getImage("IMG_ADD_COLUMN_48"), //$NON-NLS-1$
        Messages.dialog_add_columns_columns);

    // Nothing runs unless the dialog closes with OK; cancelling leaves the model untouched.
    if (cad.open() == Dialog.OK) {

      int cols = cad.getAmount();
      boolean before = cad.isBefore();

      CompoundCommand cc = new CompoundCommand();
      // Every command gets the same cell and side. For example, an amount of 3 with "after" chosen
      // yields three commands with setAddAfter(true); an amount of 0 adds nothing, and an empty
      // compound is passed on.
      for (int i = 0; i < cols; i++) {
        AddColumnEditorCommand acc = new AddColumnEditorCommand(getScreenEditorAccess(event));
        acc.setAddAfter(!before);
        acc.setCell(tmpElement);
        cc.add(acc);
      }

      executeCommand(cc, getScreenEditorAccess(event));

    }
    return null;
  }

}
