package de.dalrivex.screen.editor.editor;

import de.dalrivex.screen.api.screen.ScreenFileManager;
import de.dalrivex.screen.editor.core.LogManager;
import de.dalrivex.screen.editor.internal.handler.io.FileHelper;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.model.converter.MappingConverter;
import de.dalrivex.screen.model.screen.ErpLanguage;
import de.dalrivex.screen.model.screen.Priority;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.screen.model.screen.ScreenId;

import java.io.IOException;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.part.FileEditorInput;

/**
 * Wrapper class for GEF Editors that use the file concept
 * 
 */
@SuppressWarnings("restriction")
public class ScreenFileEditorInput extends FileEditorInput implements IScreenEditorInput {

	/**
	 * One converter per input, used by save to adjust mapping ids and data types on the screen
	 * before it is written.
	 */
	private MappingConverter mappingConverter = new MappingConverter();

	/**
	 * Loaded on the first getScreen call and then kept, so edits made on the returned model are
	 * the ones save writes.
	 */
	private Screen screen;

	/**
	 * Construct the {@link ScreenFileEditorInput} with the actual file.
	 * 
	 * @param file
	 *            the file to open
	 */
	public ScreenFileEditorInput(IFile file) {
		super(file);
	}

	/**
	 * Loads lazily from the workspace path. On an IOException it returns null and leaves the field
	 * null, so the next call tries to load again; callers must handle a null screen.
	 */
	@Override
	public Screen getScreen() {
		try {
			if (screen == null) {
				screen = FileHelper.loadScreen(getFile().getFullPath());
			}
			return screen;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Logs the exception, shows it in an error dialog and marks the monitor canceled so the caller
	 * sees the operation as aborted. Shell and monitor must not be null.
	 */
	protected void handleError(Throwable exception, String title, Shell shell, IProgressMonitor monitor) {
		LogManager.logError(exception.getMessage(), exception, getClass());
		MessageDialog.openError(shell, title, exception.getLocalizedMessage());
		monitor.setCanceled(true);
	}

	protected MappingConverter getMappingConverter() {
		return mappingConverter;
	}

	@Override
	public void save(IProgressMonitor monitor, Shell shell, IScreenEditorAccess editor) {
		// Mapping ids and data types are adjusted in place on the cached model before writing, so
		// the open editor keeps the adjusted values.
		try {
			this.getMappingConverter().adjustMappingIds(getScreen());
			this.getMappingConverter().adjustDataTypes(getScreen());
			ScreenFileManager manager = new ScreenFileManager();
			manager.writeScreenWithSchema(getFile().getFullPath().toString(), getScreen());
		} catch (IOException e) {
			handleError(e, Messages.file_editor_input_save_error, shell, monitor);
			// Returning here on a write failure means the editor is not cleaned up and the file is
			// not refreshed.
			return;
		}
		if (editor != null) {
			editor.cleanUpSave();
		}
		// Refreshes the workspace resource so the workspace sees the newly written content.
		FileHelper.refreshFile(getFile().getFullPath(), monitor);
	}

	@Override
	public void saveAndGenerate(IProgressMonitor monitor, Shell shell, IScreenEditorAccess editor) {
		// do Nothing
	}

	@Override
	public void generate(IProgressMonitor monitor, Shell shell, IScreenEditorAccess editor) {
		// do Nothing
	}

	@Override
	public void reloadMessages(IProgressMonitor monitor, Shell shell) {
		// do Nothing
	}

	@Override
	public void reloadVariables(IProgressMonitor monitor, Shell shell, IScreenEditorAccess access) {
		// do Nothing
	}

	/**
	 * Compares names only, so an input of another type with the same name counts as the same.
	 */
	@Override
	public boolean isSame(IScreenEditorInput compareTo) {
		if (compareTo == null) {
			return false;
		}
		if (this.getName() == null) {
			return false;
		}
		return this.getName().equals(compareTo.getName());
	}

	@Override
	public boolean isAlreadyCustomized(ScreenId screen) {
		return !screen.isStandard();
	}

	/**
	 * Marks the screen id as non-standard and writable, after which isAlreadyCustomized returns
	 * true for that id. Throws NullPointerException if the screen could not be loaded, since
	 * getScreen then returns null.
	 */
	@Override
	public void customize(IProgressMonitor monitor, Shell shell) {
		getScreen().getId().setStandard(false);
		getScreen().getId().setReadonly(false);
	}

	/**
	 * Returns a list of {@link ErpLanguage} specifying the UI languages installed in this ERP system.
	 * 
	 * @return a list of {@link ErpLanguage} specifying the UI languages installed in this ERP system
	 * @throws CoreException
	 *             if the language information could not be read for any reason
	 */
	@Override
	public List<ErpLanguage> readInstalledUILanguages() throws CoreException {
		// Returns null rather than an empty list; callers must check for null.
		return null;
	}

	/**
	 * Loads all texts for the system language of the selected {@link ErpLanguage}.
	 * 
	 * @param selectedLanguage
	 *            the selected {@link ErpLanguage}.
	 * @param monitor
	 *            the monitor for some events
	 * @param shell
	 *            the shell for the dialogs
	 */
	@Override
	public void doChangeLanguage(ErpLanguage selectedLanguage, IProgressMonitor monitor, Shell shell,
			IScreenEditorAccess editor) throws CoreException {
		// do nothing
	}

	/**
	 * Returns a list of {@link Priority} for the given objects id.
	 * 
	 * @param monitor
	 *            the IProgressMonitor in order to report actions out to the user
	 * @param screenId
	 *            the {@link ScreenId} given by the objects id
	 * 
	 * @return a list of {@link Priority} for the given objects id
	 * @throws CoreException
	 *             if the language information could not be read for any reason
	 */
	@Override
	public List<Priority> readPriorities(IProgressMonitor monitor, ScreenId screenId) throws CoreException {
		return null;
	}

	/**
	 * Indicates if the input can change the screen priorities.
	 * 
	 * @return Returns <code>true</code> if the input supports the priority changing, <code>false</code> otherwise.
	 */
	@Override
	public boolean canChangePriority() {
		return false;
	}

	/**
	 * Changes the screen priority.
	 * 
	 * @param monitor
	 *            the IProgressMonitor in order to report actions out to the user
	 * @param screen
	 *            the screen
	 * @param newPriority
	 *            the new priority of the screen
	 */
	@Override
	public void changePriority(IProgressMonitor monitor, Screen screen, String newPriority) throws CoreException {
	}

	/**
	 * 
	 * Returns the default UI language.
	 * 
	 * The default UI language is used to determine if texts should be copied if the selected UI language is different.
	 * The result should be the id of an existing UI language installed in the ERP system.
	 * 
	 * @return the default UI language (should be the id of an existing language installed in the ERP system, the
	 *         default language may be e.g. "en" if the english language is installed)
	 */
	@Override
	public String getDefaultLanguage() {
		return "en";
	}

	@Override
	public String[] getAvailablePriorities() {
		return new String[] {};
	}

	@Override
	public boolean isReadOnly() {
		return true;
	}

	@Override
	public void disposeAll() {
		// Do nothing here
	}

	@Override
	public void reloadUpgradeVariables(IProgressMonitor monitor, Shell shell, IScreenEditorAccess access) {
		// do nothing
	}

}
