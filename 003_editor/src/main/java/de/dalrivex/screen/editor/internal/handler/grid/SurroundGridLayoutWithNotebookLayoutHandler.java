/*
 * Wraps the selected grid layout in a notebook layout by configuring a
 * SurroundGridLayoutWithNotebookLayoutEditorCommand with a page name and the layout, then
 * executing it. The same editor access is used both to build the command and to run it.
 */
package de.dalrivex.screen.editor.internal.handler.grid;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.editor.internal.commands.grid.SurroundGridLayoutWithNotebookLayoutEditorCommand;
import de.dalrivex.screen.editor.internal.preferences.PagePreferencePage;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.GridLayout;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.IStructuredSelection;

public class SurroundGridLayoutWithNotebookLayoutHandler extends EditPartHandler {

	@Override
	public Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
		Element element = getFirstSelectedElement(selection);
		
		// Fetched once so the command's constructor and executeCommand work on the same editor
		// access.
		IScreenEditorAccess screenEditorAccess = getScreenEditorAccess(event);
		
		SurroundGridLayoutWithNotebookLayoutEditorCommand cc = new SurroundGridLayoutWithNotebookLayoutEditorCommand(screenEditorAccess);
		// The default page name is read from the preference page on every invocation, so a changed
		// preference applies to the next use.
		cc.setDefaultPageName(PagePreferencePage.getDefaultName());
		// A first selected element that is not a GridLayout makes this cast throw
		// ClassCastException.
		cc.setGridLayout((GridLayout) element);
		executeCommand(cc, screenEditorAccess);
		return null;
	}
	

}
