/*
 * Adds a new pane to the notebook layout that is first in the selection and names it with the
 * default page name from the page preferences. The handler does not build the pane itself. It
 * fills an AddPaneEditorCommand with the layout and the name, then passes it to the inherited
 * executeCommand along with the editor access found for the event.
 */
package de.dalrivex.screen.editor.internal.handler.pane;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.editor.internal.commands.pane.AddPaneEditorCommand;
import de.dalrivex.screen.editor.internal.preferences.PagePreferencePage;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.NotebookLayout;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.IStructuredSelection;

public class AddPaneHandler extends EditPartHandler {



    @Override
    public Object perform(IStructuredSelection selection, ExecutionEvent event)
            throws ExecutionException {


        Element element = getFirstSelectedElement(selection);

        // The first selected element must be a NotebookLayout; any other type fails this cast with
        // a ClassCastException.
        NotebookLayout layout = (NotebookLayout) element;
        String defaultPageName = PagePreferencePage.getDefaultName();
        IScreenEditorAccess screenEditorAccess = getScreenEditorAccess(event);
        AddPaneEditorCommand cc = new AddPaneEditorCommand(screenEditorAccess);
        cc.setLayout(layout);
        cc.setPaneName(defaultPageName);
        executeCommand(cc, screenEditorAccess);


        return null;
    }





}
