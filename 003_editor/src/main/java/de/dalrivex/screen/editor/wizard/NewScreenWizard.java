/*
 * Creates a new screen file from three wizard pages: a file name, a schema file and a smart
 * screen. On finish, the file is created first. Then the schema's variables are loaded, a screen
 * is initialised from the smart screen's id and version, and it is given those variables. The
 * screen is saved into the new file and opened in an editor. init must run before addPages,
 * because the pages are built from the selection it stores.
 */
package de.dalrivex.screen.editor.wizard;

import de.dalrivex.screen.editor.ScreenEditorPlugin;
import de.dalrivex.screen.editor.core.LogManager;
import de.dalrivex.screen.editor.editor.CoreFileHelper;
import de.dalrivex.screen.editor.internal.smartscreen.SelectSmartScreenWizardPage;
import de.dalrivex.screen.editor.internal.smartscreen.i18n.Messages;
import de.dalrivex.screen.editor.smartscreen.EditorSmartScreenActivator;
import de.dalrivex.screen.model.schema.Variables;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

import java.io.IOException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.URI;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.dialogs.WizardNewFileCreationPage;
import org.eclipse.ui.ide.IDE;

/**
 * Wizard for creating a new screen.
 */
public class NewScreenWizard extends Wizard implements INewWizard {

	// the newFileResourcePage for entering the file name
	protected WizardNewFileCreationPage newFileResourcePage;

	// the smartSceenPage for entering the smartscreen id
	protected SelectSmartScreenWizardPage smartSceenPage;

	/**
	 * Page that supplies the schema resource whose variables are attached to the new screen.
	 */
	protected SelectSchemaWizardPage schemaPage;
	
	/** the selection of the Eclipse context */
	protected IStructuredSelection selection;
	
	// The workbench
	protected IWorkbench workbench;

	@Override
	public boolean performFinish() {
		// Get the file handle from the page.
		IFile file = newFileResourcePage.createNewFile();
		// createNewFile returns null when the file could not be created, and returning false keeps
		// the wizard open.
		if (file == null) {
			return false;
		}
		IPath newScreenFile = file.getFullPath();
		IResource schemaResource = schemaPage.getSchemaPath();
		
		// get a URI pointer to the resource for model operations
		try {
			// The schema is addressed by a platform resource URI built from its workspace path.
			// The true argument percent-encodes the path segments.
			URI uri = URI.createPlatformResourceURI(schemaResource.getFullPath().toString(), true);
			Variables vars = CoreFileHelper.loadSchema(uri);
			// Get the smartScreen from the page.
			SmartScreen smartScreen = smartSceenPage.getSmartScreen();
			
			// The id and version pick the screen that is initialised. The variables are set before
			// saving so that they are written into the file.
			Screen screen = EditorSmartScreenActivator.getDefault().initScreen(smartScreen.getId(), smartScreen.getVersion());
			screen.setVariables(vars);
			CoreFileHelper.saveScreen(newScreenFile, screen);
			// open
			IDE.openEditor(workbench.getActiveWorkbenchWindow().getActivePage(), file);
			
		} 
		catch (IOException e) {
			// Load, save and editor-open failures are logged and shown in a dialog. The file
			// already created above stays in the workspace.
			LogManager.logError(e.getMessage(), e, this.getClass());
			ErrorDialog.openError(getShell(), Messages.error_dialog_title, e.getMessage(), new Status(IStatus.ERROR, ScreenEditorPlugin.getPluginId(), e.getMessage()));
		}
		catch (PartInitException e) {
			LogManager.logError(e.getMessage(), e, this.getClass());
			ErrorDialog.openError(getShell(), Messages.error_dialog_title, e.getMessage(), new Status(IStatus.ERROR, ScreenEditorPlugin.getPluginId(), e.getMessage()));
		}
		// Reached after success or after an error dialog, so the wizard closes in both cases.
		return true;
	}

	@Override
	public boolean canFinish() {
		// Only checks that each page holds a value, not that the schema can actually be loaded.
		if(newFileResourcePage.getFileName() != null &&
			schemaPage.getSchemaPath() != null &&
			smartSceenPage.getSmartScreen() != null) return true;
			// FIXME: besser schemeexistence prüfen!
		return false;
	}
	
	@Override
	public void addPages() {
		// Pages are added in the order the user steps through them, and each one takes the
		// selection stored by init.
		newFileResourcePage = new WizardNewFileCreationPage(Messages.new_screen_wizard_select_title, selection);
		addPage(newFileResourcePage);
		schemaPage = new SelectSchemaWizardPage(selection);
		addPage(schemaPage);
		smartSceenPage = new SelectSmartScreenWizardPage(selection);
		addPage(smartSceenPage);
		super.addPages();
		setWindowTitle(Messages.new_screen_wizard_select_title);
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.selection = selection;
		// The workbench is kept so that performFinish can open the new screen in its active page.
		this.workbench = workbench;
		// the SmartScreens as they are on disk now
		EditorSmartScreenActivator.getDefault().reload();
	}
}
