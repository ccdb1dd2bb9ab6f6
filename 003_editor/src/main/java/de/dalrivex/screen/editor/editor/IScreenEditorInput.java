/*
 * Editor input for a screen. Beyond IStorageEditorInput it provides the Screen model, a read-only
 * flag, language and priority handling, save, generate and reload operations, and customization.
 * FramePage reads isReadOnly and getScreen from it. The language, priority and customize methods
 * declare CoreException, so their failures come back as exceptions. Save, generate and the reload
 * methods declare none and take a progress monitor and a Shell.
 */
package de.dalrivex.screen.editor.editor;

import de.dalrivex.screen.model.screen.ErpLanguage;
import de.dalrivex.screen.model.screen.Priority;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.screen.model.screen.ScreenId;

import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IStorageEditorInput;

public interface IScreenEditorInput extends IStorageEditorInput {

	boolean isReadOnly();

	Screen getScreen();

	List<ErpLanguage> readInstalledUILanguages() throws CoreException;

	void doChangeLanguage(ErpLanguage requestedLanguage, IProgressMonitor monitor,
			Shell shell, IScreenEditorAccess editor) throws CoreException;

	List<Priority> readPriorities(IProgressMonitor monitor, ScreenId fid)
			throws CoreException;

	boolean canChangePriority();

	void changePriority(IProgressMonitor monitor, Screen screen,
			String newPriority) throws CoreException;

	String getDefaultLanguage();

	String[] getAvailablePriorities();

	void save(IProgressMonitor monitor, Shell shell, IScreenEditorAccess screenEditor);

	void saveAndGenerate(IProgressMonitor monitor, Shell shell, IScreenEditorAccess screenEditor);

	void generate(IProgressMonitor monitor, Shell shell, IScreenEditorAccess screenEditor);

	void reloadMessages(IProgressMonitor monitor, Shell shell);

	void reloadVariables(IProgressMonitor monitor, Shell shell,
			IScreenEditorAccess screenEditor);

	void reloadUpgradeVariables(IProgressMonitor monitor, Shell shell,
			IScreenEditorAccess screenEditor);

	boolean isSame(IScreenEditorInput input);

	boolean isAlreadyCustomized(ScreenId sid);

	void customize(IProgressMonitor monitor, Shell shell) throws CoreException;

	void disposeAll();

}
