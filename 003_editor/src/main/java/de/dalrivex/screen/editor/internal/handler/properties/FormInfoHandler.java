package de.dalrivex.screen.editor.internal.handler.properties;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.editor.internal.dialogs.FormInfoDialog;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Shows the schema (variables) of the screen open in the Screen Editor in the {@link FormInfoDialog}.
 */
public class FormInfoHandler extends EditPartHandler {

	@Override
	protected Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
		IScreenEditorAccess screenEditorAccess = getScreenEditorAccess(event);
		if (screenEditorAccess == null || screenEditorAccess.getScreenContext().getScreen() == null) {
			return null;
		}
		new FormInfoDialog(HandlerUtil.getActiveShell(event), screenEditorAccess.getScreenContext().getScreen()).open();
		return null;
	}
}
