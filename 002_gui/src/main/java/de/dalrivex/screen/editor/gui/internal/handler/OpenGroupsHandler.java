/*
 * Opens the screens picked in a group wizard. On OK it takes the selected group mappings and,
 * inside a progress dialog, reads the installed UI languages over a short-lived EDP session. Each
 * mapping becomes a ScreenInformation with a database id, a copy of its language and a search
 * word. All of them are handed together to OpenScreenHelper, which opens editors on the active
 * page. A failure while reading languages is logged and ends the run; a failure while opening
 * editors is logged and shown in a message box.
 */
package de.dalrivex.screen.editor.gui.internal.handler;

import de.dalrivex.ceks.jedp.EDPSession;
import de.dalrivex.platform.ui.utils.WorkbenchHelper;
import de.dalrivex.screen.api.edp.ScreenInformation;
import de.dalrivex.screen.api.edp.commands.LanguageManager;
import de.dalrivex.screen.api.mapping.erp.GroupMapping;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editor.IScreenEditorInput;
import de.dalrivex.screen.editor.gui.Activator;
import de.dalrivex.screen.editor.gui.internal.commands.io.OpenScreenHelper;
import de.dalrivex.screen.editor.gui.internal.i18n.Messages;
import de.dalrivex.screen.editor.gui.internal.input.ScreenEditorEdpInput;
import de.dalrivex.screen.editor.gui.internal.wizard.OpenGroupScreensWizard;
import de.dalrivex.screen.model.screen.DatabaseId;
import de.dalrivex.screen.model.screen.ErpLanguage;
import de.dalrivex.screen.model.screen.ScreenFactory;
import de.dalrivex.tools.connector.edp.core.Connection;
import de.dalrivex.tools.connector.edp.exceptions.ConnectionException;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.util.EcoreUtil;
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
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

/** Handler to open screens from group menu.
 */
public class OpenGroupsHandler extends AbstractHandler {

	/** Executes the handler to open screens for the chosen group.
	 */
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// This call throws an ExecutionException when there is no active window. The window and
		// page are final because the runnable uses them later.
		final IWorkbenchWindow ww = HandlerUtil.getActiveWorkbenchWindowChecked(event);
		final IWorkbenchPage page = ww.getActivePage();
		final Shell shell = HandlerUtil.getActiveShell(event);
		final OpenGroupScreensWizard wizard = new OpenGroupScreensWizard(Messages.wizard_open_group_screens_title);
		WizardDialog dlg = new WizardDialog(shell, wizard);
		dlg.setPageSize(700, 400);
		if (dlg.open() == Window.OK) {
			final IStructuredSelection selectedScreens = wizard.getSelectedScreens();
			ProgressMonitorDialog monitorDialog = new ProgressMonitorDialog(shell);
			try {
				// Opening wrapped in the progress monitor dialog
				monitorDialog.run(false, false, new IRunnableWithProgress() {
				
					public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
						// The task is sized by the number of selected screens.
						monitor.beginTask(Messages.wizard_open_group_screens_task, selectedScreens.size());
						Connection connection = wizard.getConnection();
						EDPSession session = null;
						List<ErpLanguage> languages = null;
						// The session is needed only to read the languages and is released in
						// finally, whether reading succeeded or not. Any Throwable is logged and
						// ends the run without opening anything or showing a dialog.
						try {
							session = connection.requestEDPSession();
							languages = LanguageManager.readInstalledUILanguages(session);
						} catch (Throwable t) {
							Activator.logError(t.getMessage(), t);
							return;
						} finally {
							try {
								connection.release(session);
							} catch (ConnectionException e) {
								//ignore
							}
						}
						// Languages are keyed by ISO code; if two share a code, the later one
						// replaces the earlier.
						Map<String,ErpLanguage> langs = new HashMap<String, ErpLanguage>();
						for (ErpLanguage erpLanguage : languages) {
							langs.put(erpLanguage.getIso(), erpLanguage);
						}
						Iterator<GroupMapping> iterator = selectedScreens.iterator();
						List<ScreenInformation> infos = new ArrayList<ScreenInformation>();
						while (iterator.hasNext()) {
								GroupMapping gm = iterator.next();
								DatabaseId screenId = ScreenFactory.eINSTANCE.createDatabaseId();
								screenId.setGroup(gm.getGroupNumber());
								screenId.setNumber(gm.getDatabaseNumber());
								screenId.setScreenNumber(gm.getScreenNumber());
								screenId.setPriority(gm.getPriority());
								screenId.setStandard(!gm.isCustom());
								screenId.setNumberName(gm.getDatabaseName());
								screenId.setGroupName(gm.getGroupName());
								// Non-custom screens are marked both standard and read-only, and
								// the group name also serves as the screen's name.
								screenId.setReadonly(!gm.isCustom());
								screenId.setName(gm.getGroupName());
								// A mapping whose ISO code is not among the installed languages
								// gets null from the map. Otherwise each screen receives its own
								// EcoreUtil copy of the language rather than the instance held in
								// the map.
								ErpLanguage language = langs.get(gm.getLanguageIso());
								ScreenInformation si = new ScreenInformation(screenId,(ErpLanguage) EcoreUtil.copy(language),"", false, createSearchWord(gm.getDatabaseNumber(), gm.getGroupNumber()));
								infos.add(si);
						}
						try {
							OpenScreenHelper openCommand = new OpenScreenHelper();
							// Editors open on the page captured before the dialog, using the
							// wizard's connection again. Errors here are logged and shown over the
							// window's shell.
							openCommand.openEditors(wizard.getConnection(), infos, page);
						} catch (Exception e) {
							Activator.logError(e.getMessage(), e);	
							MessageDialog.openError(ww.getShell(), Messages.message_error, e.getMessage());
						}
					}

					// Builds "V-" followed by the database and group numbers, padding only
					// one-character numbers with a zero. Database 3 and group 12 give "V-03-12",
					// while a three-digit number stays as it is.
					private String createSearchWord(final int databaseNumber, final int groupNumber) {
						String groupName = groupNumber + "";
						if (groupName.length() == 1) {
							groupName = "0" + groupName;
						}
						String databaseName = databaseNumber + "";
						if (databaseName.length() == 1) {
							databaseName = "0" + databaseName;
						}
						return "V-" + databaseName + "-" + groupName;
					}
				});
			} catch (Exception e1) {
				// Exceptions thrown by run itself are logged and shown in an error dialog.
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
		// Uses the same closing logic as in DeleteHandler. Only created editors with EDP input
		// whose connection name equals the given name are closed, each with a save prompt that the
		// user may cancel.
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
