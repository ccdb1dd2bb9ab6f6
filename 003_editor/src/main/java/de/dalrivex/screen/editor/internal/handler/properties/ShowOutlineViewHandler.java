/*
 * Opens the workbench's standard Outline view from an editor command and ignores the selection it
 * is given.
 */
package de.dalrivex.screen.editor.internal.handler.properties;

import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.editor.internal.i18n.Messages;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.handlers.HandlerUtil;

public class ShowOutlineViewHandler extends EditPartHandler {

  @Override
  protected Object perform(IStructuredSelection aselection, ExecutionEvent event) throws ExecutionException {
    try {
      IWorkbenchPage activePage = HandlerUtil.getActiveWorkbenchWindow(event).getActivePage();
      // showView opens the view or brings it to the front. If the view cannot be created, an error
      // dialog shows the localized error text followed by a newline and the exception's message;
      // the handler still returns null.
      activePage.showView(IPageLayout.ID_OUTLINE);
    } catch (PartInitException e) {
      MessageDialog.openError(HandlerUtil.getActiveShell(event), Messages.view_show_outline_view_error,
          Messages.view_show_outline_view_error_message + "\n" + e.getMessage()); //$NON-NLS-1$
    }
    return null;
  }
}
