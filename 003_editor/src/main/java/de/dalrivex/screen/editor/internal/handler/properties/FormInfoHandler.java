package de.dalrivex.screen.editor.internal.handler.properties;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.editor.internal.dialogs.FormInfoDialog;
import de.dalrivex.screen.model.screen.Screen;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Shows the content and schema (variables) of the screen open in the Screen Editor in the {@link FormInfoDialog}.
 */
public class FormInfoHandler extends EditPartHandler {

	@Override
	protected Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
		IScreenEditorAccess screenEditorAccess = getScreenEditorAccess(event);
		// Without a screen in the context there is nothing to show.
		if (screenEditorAccess == null || screenEditorAccess.getScreenContext().getScreen() == null) {
			return null;
		}
		// a copy outside the editor's resources: the dialog then shows the screen's own schema (variables)
		Screen screen = EcoreUtil.copy(screenEditorAccess.getScreenContext().getScreen());
		// The dialog only gets the copy, so nothing it does can reach the editor's model or its
		// undo stack.
		new FormInfoDialog(HandlerUtil.getActiveShell(event), screen).open();
		return null;
	}
}
