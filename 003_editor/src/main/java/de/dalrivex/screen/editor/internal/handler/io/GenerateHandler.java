/*
 * Starts code generation for the active screen editor behind a progress dialog. The
 * selection-based perform path is left empty, and the work is done in the overridden execute
 * instead.
 */
package de.dalrivex.screen.editor.internal.handler.io;

import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.editor.internal.editor.ScreenEditor;
import de.dalrivex.screen.editor.internal.i18n.Messages;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;

public class GenerateHandler extends EditPartHandler {

	@Override
	protected Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
		// Returns without doing anything, because generation is driven entirely from execute.
		return null;
	}
	
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// The editor access must be a ScreenEditor, since doGenerate is only reachable through
		// that type; any other implementation makes this cast throw.
		ScreenEditor editor = (ScreenEditor) getScreenEditorAccess(event);
		if (editor != null) {
			ProgressMonitorDialog pmd = new ProgressMonitorDialog(HandlerUtil.getActiveShell(event));
			// create builds the dialog's controls before its monitor is given a task of 100 units
			// and passed to doGenerate.
			pmd.create();
			pmd.getProgressMonitor().beginTask(Messages.action_generate, 100);
			pmd.open();
			editor.doGenerate(pmd.getProgressMonitor());
			pmd.getProgressMonitor().done();
			pmd.close();
		}
		return null;
	}
}
