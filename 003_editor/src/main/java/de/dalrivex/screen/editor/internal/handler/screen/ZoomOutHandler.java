/*
 * Zooms the active screen editor out by running a ZoomOutCommand on the editor's GEF command
 * stack, mirroring the zoom-in handler. The editor comes from HandlerUtil.getActiveEditor and is
 * cast to IScreenEditorAccess. Nothing happens when there is no active editor or when it has no
 * CommandStack adapter.
 */
package de.dalrivex.screen.editor.internal.handler.screen;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editpart.EditPartSelector;
import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.editor.internal.commands.screen.ZoomOutCommand;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;

public class ZoomOutHandler extends EditPartHandler {


	
	/*
	 * (non-Javadoc)
	 * @see de.dalrivex.screen.editor.handler.EditPartHandler#perform(org.eclipse.jface.viewers.IStructuredSelection, org.eclipse.core.commands.ExecutionEvent)
	 */
	@Override
	public Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {

		// The active editor must implement IScreenEditorAccess, or this cast fails.
		IScreenEditorAccess screenEditorAccess = (IScreenEditorAccess) HandlerUtil.getActiveEditor(event);

		if (screenEditorAccess == null) {
			return null;
		}

		CommandStack stack = (CommandStack) screenEditorAccess.getAdapter(CommandStack.class);
		if (stack == null) {
			return null;
		}
		ZoomOutCommand command = new ZoomOutCommand(screenEditorAccess,new EditPartSelector());

		// Because the command runs on the GEF command stack, it enters that stack's undo history
		// like other commands executed there.
		stack.execute(command);

		return null;
	}

	
}
