/*
 * Removes the notebook pane that is first in the selection once the user confirms a dialog that
 * names the pane by its label value. Only on confirmation is a RemovePaneEditorCommand built for
 * that pane and run through the inherited executeCommand. Cancelling leaves the model untouched,
 * and the method still returns null.
 */
package de.dalrivex.screen.editor.internal.handler.pane;

import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.editor.internal.commands.pane.RemovePaneEditorCommand;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.NotebookPane;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;

public class RemovePaneHandler extends EditPartHandler {



    @Override
    public Object perform(IStructuredSelection selection, ExecutionEvent event)
            throws ExecutionException {

        Element element = getFirstSelectedElement(selection);

        // The first selected element must be a NotebookPane, or this cast fails.
        NotebookPane pane = (NotebookPane) element;

        Shell shell = HandlerUtil.getActiveShell(event);

        // The pane's label value is bound into the message with NLS.bind, so pane.getLabel() has
        // to return a label here or a NullPointerException follows.
        if (MessageDialog.openConfirm(shell, Messages.pane_remove_title, NLS.bind(
                Messages.pane_remove_message, pane.getLabel().getLabelValue()))) {

            RemovePaneEditorCommand cc = new RemovePaneEditorCommand(getScreenEditorAccess(event));
            cc.setPage(pane);
            executeCommand(cc, getScreenEditorAccess(event));
        }


        return null;
    }

   

   
}
