/*
 * Inserts a newly created table element under the first selected element of the active screen
 * editor, with no dialog. It builds an add-element command and executes it through the editor
 * access.
 */
package de.dalrivex.screen.editor.internal.handler.table;

import de.dalrivex.screen.editor.commands.AddElementEditorCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ElementContainer;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.IStructuredSelection;

public class AddTableHandler extends EditPartHandler {

	public AddTableHandler() {
		super();
	}

	public Object perform(IStructuredSelection selection, ExecutionEvent event)
			throws ExecutionException {
		Element element = getFirstSelectedElement(selection);
		
		IScreenEditorAccess editor = 
			getScreenEditorAccess(event); 

		AddElementEditorCommand command = new AddElementEditorCommand(editor);

		// Each invocation creates a fresh table instance from the core model factory.
		command.setElement(CoreFactory.eINSTANCE.createTable());
		// The cast requires the selected element to be an ElementContainer; any other element
		// throws a ClassCastException before the command runs.
		command.setParent((ElementContainer) element);
		
		executeCommand(command, getScreenEditorAccess(event));
		
		return null;
	}
}
