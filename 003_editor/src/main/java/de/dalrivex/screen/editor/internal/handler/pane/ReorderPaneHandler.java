/*
 * Lets the user reorder the panes of the selected notebook layout in a dialog, then applies the
 * new order through an editor command. The layout's current pane list goes into
 * ReorderPanesDialog. Only when the dialog closes with OK is the list it returns placed, with the
 * layout, into a ReorderPaneEditorCommand and run through executeCommand, so a cancel changes
 * nothing.
 */
package de.dalrivex.screen.editor.internal.handler.pane;

import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.editor.internal.commands.pane.ReorderPaneEditorCommand;
import de.dalrivex.screen.editor.internal.dialogs.ReorderPanesDialog;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.NotebookLayout;
import de.dalrivex.screen.model.core.NotebookPane;

import java.util.List;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Reorders the panes
 */
public class ReorderPaneHandler extends EditPartHandler {



    @Override
    public Object perform(IStructuredSelection selection, ExecutionEvent event)
            throws ExecutionException {


        Element element = getFirstSelectedElement(selection);
        // The first selected element must be a NotebookLayout, or this cast fails.
        NotebookLayout layout = (NotebookLayout) element;
        List<NotebookPane> pages = layout.getNotebookPanes();

        ReorderPanesDialog rpd = new ReorderPanesDialog(HandlerUtil.getActiveShell(event), pages);
        if (rpd.open() == Window.OK) {

            // This handler never changes the layout's pane list itself; it only passes the list
            // read from the closed dialog to the command.
            List<NotebookPane> pages2 = rpd.getPages();
            ReorderPaneEditorCommand cc = new ReorderPaneEditorCommand(getScreenEditorAccess(event));
            cc.setNotebookLayout(layout);
            cc.setPanes(pages2);
            executeCommand(cc, getScreenEditorAccess(event));


        }


        return null;
    }


}
