package de.dalrivex.screen.editor.internal.handler.message;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.internal.commands.edit.FixMessageKeySingleEditorCommand;
import de.dalrivex.screen.model.core.Element;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Fixes the message key of the selected element (or of the label of the field beside it).
 */
public class FixMessageKeySingleHandler extends AbstractMessageHandler {

	@Override
	protected Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
		Element element = getFirstSelectedElement(selection);
		// Any element type passes this check; only an empty selection or an object without an
		// element stops here.
		if (element == null) {
			return null;
		}
		IScreenEditorAccess editor = getScreenEditorAccess(event);
		FixMessageKeySingleEditorCommand command = new FixMessageKeySingleEditorCommand(editor);
		command.setFixingKind(getFixingKind());
		command.setElement(element);
		executeCommand(command, editor);
		return null;
	}
}
