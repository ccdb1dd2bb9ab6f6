/*
 * Asks the user for a screen file path, suggesting "test.screen", and loads that file through
 * FileHelper.loadScreen.
 */
package de.dalrivex.screen.editor.internal.handler.io;

import de.dalrivex.screen.editor.core.LogManager;
import de.dalrivex.screen.editor.handler.EditPartHandler;

import java.io.IOException;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;

public class LoadSchemaHandler extends EditPartHandler {

	@Override
	public Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
		InputDialog id = new InputDialog(HandlerUtil.getActiveShell(event), "Path", "Input path:", "test.screen", null);
		// When the dialog is cancelled, nothing is loaded and the handler just returns null.
		if (id.open() == InputDialog.OK) {
			Path file = new Path(id.getValue());
			try {
				FileHelper.loadScreen(file);
			} catch (IOException e) {
				// A failed load is only logged, with no dialog shown to the user.
				LogManager.logError(e.getMessage(), e, getClass());
			}
		}
		return null;
	}

}
