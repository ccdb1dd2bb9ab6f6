/*
 * Opens a dialog that shows the frame of the active screen editor. The handler takes the editor
 * access from the execution event, adapts it to a Frame and opens the dialog on the active shell.
 */
package de.dalrivex.screen.editor.internal.handler.properties;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.editor.internal.dialogs.ShowSourceDialog;
import de.dalrivex.screen.model.core.Frame;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Shows the source (EMF XMI) of the frame open in the Screen Editor in the {@link ShowSourceDialog}.
 */
public class ShowSourceHandler extends EditPartHandler {

	@Override
	protected Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
		IScreenEditorAccess screenEditorAccess = getScreenEditorAccess(event);
		// Without an editor, or an editor that gives no Frame, the handler opens nothing and
		// returns.
		if (screenEditorAccess == null) {
			return null;
		}
		Frame frame = (Frame) screenEditorAccess.getAdapter(Frame.class);
		if (frame == null) {
			return null;
		}
		new ShowSourceDialog(HandlerUtil.getActiveShell(event), frame).open();
		// perform always answers null, both after opening the dialog and on the early returns.
		return null;
	}
}
