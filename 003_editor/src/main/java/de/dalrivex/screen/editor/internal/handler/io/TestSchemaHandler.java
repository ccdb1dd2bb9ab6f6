/*
 * Builds a small in-memory Screen and writes it to a path the user types in, using
 * CoreFileHelper.saveScreen. The Screen holds a Variables object with a search word and one empty
 * VartabEntry. The selection is ignored, so the result does not depend on the editor contents.
 */
package de.dalrivex.screen.editor.internal.handler.io;

import de.dalrivex.screen.editor.core.LogManager;
import de.dalrivex.screen.editor.editor.CoreFileHelper;
import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.model.schema.SchemaFactory;
import de.dalrivex.screen.model.schema.Variables;
import de.dalrivex.screen.model.schema.VartabEntry;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.screen.model.screen.ScreenFactory;

import java.io.IOException;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;

public class TestSchemaHandler extends EditPartHandler {

	@Override
	public Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
		// The model is built through the EMF factory singletons before the dialog opens, so it is
		// created even when the user then cancels.
		Screen screen = ScreenFactory.eINSTANCE.createScreen();
		Variables variables = SchemaFactory.eINSTANCE.createVariables();
		variables.setSearchWord("hallo");
		VartabEntry entry = SchemaFactory.eINSTANCE.createVartabEntry();
		// The single entry is added with no fields set.
		variables.getEntries().add(entry);
		screen.setVariables(variables);
		
		InputDialog id = new InputDialog(HandlerUtil.getActiveShell(event), "Path", "Input path:", "test.screen", null);
		// Only OK leads to a write; on cancel the built screen is dropped.
		if (id.open() == InputDialog.OK) {
			Path file = new Path(id.getValue());
			try {
				// An IOException from the write is logged only, and the user sees no dialog.
				CoreFileHelper.saveScreen(file , screen);
			} catch (IOException e) {
				LogManager.logError(e.getMessage(), e, getClass());
			}
		}
		return null;
	}

}
