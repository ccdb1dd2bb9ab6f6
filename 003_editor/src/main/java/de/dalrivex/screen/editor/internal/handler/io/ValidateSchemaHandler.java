/*
 * Collects screen files and passes them to SchemaHelper.validate with a NullProgressMonitor, so no
 * progress is reported. Files come first from the current structured selection; the file of the
 * active editor is used only when the selection yields none. The handler returns null in every
 * case, and a failure to read the editor's storage is rethrown as an ExecutionException.
 */
package de.dalrivex.screen.editor.internal.handler.io;

import de.dalrivex.screen.api.screen.ScreenFileManager;
import de.dalrivex.screen.editor.resource.SchemaHelper;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Validates the selected screen files (or the one of the active editor) against their schema with
 * {@link SchemaHelper}; the problems found are markers of the files.
 */
public class ValidateSchemaHandler extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		List<IResource> screens = new ArrayList<IResource>();
		ISelection selection = HandlerUtil.getCurrentSelection(event);
		if (selection instanceof IStructuredSelection) {
			for (Object o : ((IStructuredSelection) selection).toList()) {
				// Adapters.adapt lets selected objects that are not IFile themselves still count
				// if they adapt to one; only files with the screen file extension are kept.
				IFile file = Adapters.adapt(o, IFile.class);
				if (file != null && ScreenFileManager.SCREEN_FILE_EXTENSION.equals(file.getFileExtension())) {
					screens.add(file);
				}
			}
		}
		IEditorInput input = HandlerUtil.getActiveEditorInput(event);
		// The editor fallback applies only when no selected file qualified, so a selection with
		// one screen file ignores the editor. Storage that is not an IFile adds nothing.
		if (screens.isEmpty() && input instanceof IStorageEditorInput) {
			try {
				IStorage storage = ((IStorageEditorInput) input).getStorage();
				if (storage instanceof IFile) {
					screens.add((IFile) storage);
				}
			} catch (CoreException e) {
				throw new ExecutionException(e.getMessage(), e);
			}
		}
		// Can run with an empty list when neither the selection nor the editor gives a screen
		// file.
		SchemaHelper.validate(screens, new NullProgressMonitor());
		return null;
	}
}
