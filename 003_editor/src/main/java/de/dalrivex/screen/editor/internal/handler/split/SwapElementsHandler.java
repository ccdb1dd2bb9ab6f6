/*
 * Swaps the elements of the split layout that is first in the selection by passing that layout to
 * a SwapElementsEditorCommand and running it through the inherited executeCommand. The handler
 * returns null in every case.
 */
package de.dalrivex.screen.editor.internal.handler.split;

import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.editor.internal.commands.split.SwapElementsEditorCommand;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.SplitLayout;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.IStructuredSelection;

public class SwapElementsHandler extends EditPartHandler {

	/*
	 * (non-Javadoc)
	 * @see de.dalrivex.screen.editor.handler.EditPartHandler#perform(org.eclipse.jface.viewers.IStructuredSelection, org.eclipse.core.commands.ExecutionEvent)
	 */
	@Override
	public Object perform(IStructuredSelection selection, ExecutionEvent event)
			throws ExecutionException {


       Element element = getFirstSelectedElement(selection);

        SwapElementsEditorCommand cc = new SwapElementsEditorCommand(getScreenEditorAccess(event));
	    // The first selected element must be a SplitLayout, or this cast fails; the editor access
	    // is looked up once for building the command and again for running it.
	    cc.setSplitLayout((SplitLayout)element);
        executeCommand(cc, getScreenEditorAccess(event));

        return null;
	}

}
