/*
 * Clears the contents of the selected grid layout once the user confirms in an OK/Cancel dialog on
 * the active shell. The command is created only after confirmation, so cancelling builds nothing
 * and changes nothing.
 */
package de.dalrivex.screen.editor.internal.handler.grid;

import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.editor.internal.commands.grid.RemoveGridLayoutContentEditorCommand;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.GridLayout;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Remove all contents from a grid layout after the user confirmed it.
 * 
 */
public class RemoveGridLayoutContentHandler extends EditPartHandler {

  @Override
  public Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
    Element element = getFirstSelectedElement(selection);
    Shell shell = HandlerUtil.getActiveShell(event);
    if (MessageDialog.openConfirm(shell, Messages.handler_grid_remove_content_title,
        Messages.handler_grid_remove_content_question)) {
      RemoveGridLayoutContentEditorCommand cc = new RemoveGridLayoutContentEditorCommand(getScreenEditorAccess(event));
      // The cast to GridLayout runs only after the dialog is answered, so a selection that is not
      // a GridLayout fails with ClassCastException after the user confirmed.
      cc.setGridLayout((GridLayout) element);
      executeCommand(cc, getScreenEditorAccess(event));
    }
    return null;
  }

}
