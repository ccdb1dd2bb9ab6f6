/*
 * Adjusts the types of every connected element in the open screen whose variable is set but not
 * valid, as one compound command. The work runs inside a progress dialog: the model tree is walked
 * first, then one AdjustTypeCommand per matching element is added, and the whole set is executed
 * together.
 */
package de.dalrivex.screen.editor.internal.handler.type;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editpart.EditPartSelector;
import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.editor.internal.commands.type.AdjustTypeCommand;
import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.screen.Screen;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;

public class AdjustAllTypesHandler extends EditPartHandler {

	@Override
	protected Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
		final IScreenEditorAccess screenEditorAccess = getScreenEditorAccess(event);
		// Without an editor there is no screen to scan, so nothing is done.
		if (screenEditorAccess == null) {
			return null;
		}

		ProgressMonitorDialog pmd = new ProgressMonitorDialog(HandlerUtil.getActiveShell(event));
		try {
			// With fork false the runnable runs in the UI thread, and cancelable false offers no
			// cancelling; failures reach the catch below.
			pmd.run(false, false, new IRunnableWithProgress() {

				@Override
				public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
					Screen screen = screenEditorAccess.getScreenContext().getScreen();

					List<ConnectedElement> ces = new ArrayList<>();
					// The whole tree is collected before any command is built or run, so changes
					// made by the commands cannot disturb the walk.
					TreeIterator<EObject> contents = screen.eAllContents();
					while (contents.hasNext()) {
						Object o = contents.next();
						if (o instanceof ConnectedElement) {
							ces.add((ConnectedElement) o);
						}
					}
					CompoundCommand cc = new CompoundCommand();
					for (ConnectedElement ce : ces) {
						// Elements without a variable and those whose variable is already valid
						// are skipped; three connected elements with one invalid variable yield a
						// compound of one command.
						if (ce.getVariable() == null || ce.getVariable().isValid()) {
							continue;
						}
						AdjustTypeCommand command =
								new AdjustTypeCommand(screenEditorAccess, new EditPartSelector());
						command.setConnectedElement(ce);
						cc.add(command);
					}
					executeCommand(cc, getScreenEditorAccess(event));
				}
			});

		} catch (InvocationTargetException | InterruptedException e) {
			MessageDialog.openError(HandlerUtil.getActiveShell(event), "Error", e.getMessage());
		}

		return null;
	}

}
