/*
 * Deletes screens chosen in a wizard. After the user confirms, the wizard supplies a connection
 * and a selection of group mappings. The open screen editors of that connection are closed first.
 * Then, inside a progress dialog, each selected mapping is turned into a database id and deleted
 * through the wizard's ScreenCore. The wizard's session is released when the loop ends, and also
 * when getting the ScreenCore fails.
 */
package de.dalrivex.screen.editor.gui.internal.handler;

import de.dalrivex.platform.ui.utils.WorkbenchHelper;
import de.dalrivex.screen.api.edp.BusinessException;
import de.dalrivex.screen.api.edp.ScreenCore;
import de.dalrivex.screen.api.mapping.erp.GroupMapping;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editor.IScreenEditorInput;
import de.dalrivex.screen.editor.gui.Activator;
import de.dalrivex.screen.editor.gui.internal.i18n.Messages;
import de.dalrivex.screen.editor.gui.internal.input.ScreenEditorEdpInput;
import de.dalrivex.screen.editor.gui.internal.wizard.DeleteScreensWizard;
import de.dalrivex.screen.model.screen.DatabaseId;
import de.dalrivex.screen.model.screen.ScreenFactory;
import de.dalrivex.tools.connector.edp.core.Connection;
import de.dalrivex.tools.connector.edp.exceptions.ConnectionException;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.handlers.HandlerUtil;

/** Handler for deleting screens. Closes the open screen editors of the chosen connection
 *  and deletes the selected screens inside a progress dialog.
 */
public class DeleteHandler extends AbstractHandler {

	public Object execute(ExecutionEvent event) throws ExecutionException {
		// The shell is final because the anonymous runnable also uses it for its error dialog.
		final Shell shell = HandlerUtil.getActiveShell(event);
		// Just ask the user if he really wants to do this.
		if (!MessageDialog.openConfirm(shell, Messages.handler_delete_close_screens_title, Messages.handler_delete_close_screens_questions)) {
			return null;
		}
		// Open wizard, which is used for connection and screen selection
		DeleteScreensWizard wizard = new DeleteScreensWizard();
		WizardDialog dlg = new WizardDialog(shell, wizard);
		dlg.setPageSize(570, 400);
		if (dlg.open() == Window.OK) {
			Connection connection = wizard.getConnection();
			// Editors are closed before deleting. The save prompt from closeEditor can be
			// cancelled, and the deletion goes on regardless.
			closeAllScreenEditorsForConnection(connection.getName());
			// The elements of this selection are read as GroupMapping objects in the loop below.
			final IStructuredSelection selectedScreens = wizard.getSelectedScreens();
			ProgressMonitorDialog monitorDialog = new ProgressMonitorDialog(shell);
			try {
				// Deletion wrapped in the progress monitor dialog
				monitorDialog.run(false, false, new IRunnableWithProgress() {
				
					public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
						// Total work is the number of selected screens. One unit is reported per
						// screen, and only after that screen was deleted.
						monitor.beginTask(Messages.action_delete_deleting_task, selectedScreens.size());
						ScreenCore sc = null;
						// If no ScreenCore can be obtained, the error is logged and shown, the
						// session is released and nothing is deleted.
						try {
							sc = wizard.getScreenCore();
						} catch (ConnectionException e) {
							Activator.logError(e.getMessage(), e);
							ErrorDialog.openError(shell, Messages.action_delete_error_title, e.getMessage(), new Status(Status.ERROR, Activator.getPluginId(), e.getMessage(), e));
							wizard.releaseSession();
							return;
						}
						for (Iterator<GroupMapping> iterator = selectedScreens.iterator(); iterator.hasNext(); ) {
							// Each screen has its own try, so a BusinessException for one screen
							// is logged and the loop moves on to the next screen.
							try {
								GroupMapping gm = iterator.next();
								// Group, number, screen number and priority are copied from the
								// mapping as they are. Standard is the inverse of the mapping's
								// custom flag.
								DatabaseId screenId = ScreenFactory.eINSTANCE.createDatabaseId();
								screenId.setGroup(gm.getGroupNumber());
								screenId.setNumber(gm.getDatabaseNumber());
								screenId.setScreenNumber(gm.getScreenNumber());
								screenId.setPriority(gm.getPriority());
								screenId.setStandard(!gm.isCustom());
								// The delete itself gets a NullProgressMonitor, so the dialog
								// shows only the per-screen count.
								sc.deleteScreen(screenId, new NullProgressMonitor());	
								monitor.worked(1);
							} catch (BusinessException e) {
								Activator.logError(e.getMessage(), e);
							}
						}
						wizard.releaseSession();
					}
				});
			} catch (Exception e1) {
				// Exceptions thrown by run itself, such as InvocationTargetException, are logged
				// and shown in an error dialog.
				Activator.logError(e1.getMessage(), e1);
				ErrorDialog.openError(shell, Messages.action_delete_error_title, e1.getMessage(), new Status(Status.ERROR, Activator.getPluginId(), e1.getMessage()));
			}	
		} 
		return null;
	}

	/** Tries to close all open screen editors of the given connection.
	 * @param name name of the connection
	 */
	protected void closeAllScreenEditorsForConnection(String name) {
		// getEditor(false) does not restore editors that were never created, so those return null
		// and fail the instanceof test. Only editors with EDP input whose connection name equals
		// the given name are closed, each with a save prompt for unsaved changes. If the user
		// cancels that prompt, the loop simply goes on.
		IWorkbenchPage page = WorkbenchHelper.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		for (IEditorReference editorRef: page.getEditorReferences()) {
			IEditorPart editor = editorRef.getEditor(false);
			if (editor instanceof IScreenEditorAccess) {
				IScreenEditorAccess ea = (IScreenEditorAccess) editor;
				IScreenEditorInput screenEditorInput = ea.getScreenEditorInput();
				if (screenEditorInput instanceof ScreenEditorEdpInput) {
					ScreenEditorEdpInput si = (ScreenEditorEdpInput) screenEditorInput;
					if (si.getConnection().getName().equals(name)) {
						if (page.closeEditor((IEditorPart)ea, true)) {
								// editor closed
						} else {
							// closing was cancelled, the editor stays open
						}
					}
				}
			}
		}
	}

}
