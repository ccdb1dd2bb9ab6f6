/*
 * Wraps an Eclipse IStorage as a screen editor input and loads the Screen model from it once, in
 * the constructor. Saving works only when the storage is a workspace IFile. It copies the screen,
 * validates the copy with EMF and the smart-screen interpreter, adjusts mapping ids and data
 * types, writes the copy, then lets the editor clean up and refreshes the file. Identity follows
 * the storage: equals and hashCode both delegate to it. isSame compares display names instead.
 * Memento persistence is offered only for file-backed inputs.
 */
package de.dalrivex.screen.editor.editor;

import de.dalrivex.screen.api.screen.ScreenFileManager;
import de.dalrivex.screen.editor.core.LogManager;
import de.dalrivex.screen.editor.internal.handler.io.FileHelper;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.editor.smartscreen.EditorSmartScreenActivator;
import de.dalrivex.screen.model.converter.MappingConverter;
import de.dalrivex.screen.model.screen.ErpLanguage;
import de.dalrivex.screen.model.screen.Priority;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.screen.model.screen.ScreenId;
import de.dalrivex.screen.smartscreen.interpreter.ISmartScreenInterpreter;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;
import de.dalrivex.screen.smartscreen.validation.ValidationHelper;

import java.io.IOException;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.PlatformObject;
import org.eclipse.emf.common.ui.DiagnosticComposite;
import org.eclipse.emf.common.ui.dialogs.DiagnosticDialog;
import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.util.Diagnostician;
import org.eclipse.emf.ecore.util.EObjectValidator;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IPersistableElement;

/**
 * same implementation like {@code FileEditorInput} but uses instead of an
 * {@link IFile} an IStorage to provide the input.
 * 
 */
public class ScreenEditorInput extends PlatformObject implements IScreenEditorInput, IPersistableElement {

	/**
	 * Memento key under which saveState records the workspace path of a file-backed input.
	 */
	private static final String TAG_PATH = "path"; //$NON-NLS-1$

	/**
	 * Returned by getFactoryId; the workbench uses this id to find the factory that rebuilds an
	 * input from the memento written by saveState.
	 */
	private static final String ID_FACTORY = "org.eclipse.ui.part.FileEditorInputFactory";//$NON-NLS-1$

	private MappingConverter mappingConverter = new MappingConverter();
	/**
	 * Set once by the constructor; stays null when loading throws IOException, and every later
	 * getScreen call returns this same instance.
	 */
	private Screen screen = null;
	/** manages screen files */
	protected ScreenFileManager fileManager = new ScreenFileManager();

	/** The file wrapped by this input. */
	private IStorage storage;

	/**
	 * Loads the screen eagerly, so getScreen already has the model when the editor first asks for
	 * it.
	 */
	public ScreenEditorInput(IStorage storage) {
		this.storage = storage;
		try {
			this.screen = FileHelper.loadScreen(storage);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public List<ErpLanguage> readInstalledUILanguages() throws CoreException {
		return null;
	}

	@Override
	public void doChangeLanguage(ErpLanguage selectedLanguage, IProgressMonitor monitor, Shell shell, IScreenEditorAccess editor) throws CoreException {
		
	}	

	@Override
	public List<Priority> readPriorities(IProgressMonitor monitor, ScreenId id) throws CoreException {
		return null;
	}

	@Override
	public boolean canChangePriority() {
		return false;
	}

	@Override
	public void changePriority(IProgressMonitor monitor, Screen screen, String prio) throws CoreException {
		
	}

	@Override
	public String getDefaultLanguage() {
		return "en";
	}

	@Override
	public String[] getAvailablePriorities() {
		return new String[]{"A"};
	}

	/**
	 * Yields null for non-file storage; save reaches getFile only after isIFile has passed, so its
	 * getFullPath calls always see a file.
	 */
	private IFile getFile() {
		if (isIFile()) {
			return ((IFile) storage);
		} else {
			return null;
		}
	}
	
	private boolean isIFile() {
		return storage instanceof IFile;
	}

	@Override
	public void save(final IProgressMonitor monitor, Shell shell, IScreenEditorAccess editor) {
		// Any other storage kind makes save return at once without writing anything.
		if (!isIFile()) {
			return;
		}
		// Validates and writes a deep EMF copy, so the id and data-type adjustments below never
		// touch the model the editor is showing.
		Screen screen = (Screen) EcoreUtil.copy(getScreen());
		boolean valid = isValidScreen(screen, editor, shell);
     	// A failed validation has already shown its dialog, so save only stops here.
     	if (!valid) {
			return;
		}
		try {
			// Mapping ids and data types are adjusted before the write so the stored file contains
			// them; an IOException cancels the monitor through handleError and skips both
			// cleanUpSave and the refresh.
			getMappingConverter().adjustMappingIds(screen);
			getMappingConverter().adjustDataTypes(screen);
			CoreFileHelper.saveScreenFully(getFile().getFullPath(), screen);
		} catch (IOException e) {
			handleError(e,Messages.file_editor_input_save_error, shell, monitor);
			return;
		}

		// Editor cleanup runs only after a successful write and only when an editor was passed.
		if (editor != null) {
			editor.cleanUpSave();
		}

		// Refreshes the resource at the saved path through the given monitor once the write is
		// done.
		FileHelper.refreshFile(getFile().getFullPath(), monitor);
	}

	@Override
	public void saveAndGenerate(final IProgressMonitor monitor, Shell shell, IScreenEditorAccess editor) {
		MessageDialog.openWarning(shell, "Not implemented", "This functionality is not yet implemented!");
		
	}

	@Override
	public void generate(IProgressMonitor monitor, Shell shell, IScreenEditorAccess editor) {
		
	}

	@Override
	public void reloadMessages(IProgressMonitor monitor, Shell shell) {
		
	}

	@Override
	public void reloadVariables(IProgressMonitor monitor, Shell shell, IScreenEditorAccess editor) {
		System.out.println("!!! IMPLEMENT: ScreenEditorInput.reloadVariables()");
	}

	@Override
	public boolean isSame(IScreenEditorInput other) {
		if (other == null) {
			return false;
		}
		if ((this.getName() == null)) {
			return false;
		} else {
			return this.getName().equals(other.getName());
		}
	}

	@Override
	public boolean isAlreadyCustomized(ScreenId id) {
		// A screen id counts as already customized exactly when it is not flagged standard.
		return !id.isStandard();
	}

	@Override
	public void customize(IProgressMonitor monitor, Shell shell) throws CoreException {
		// Clears the standard and readonly flags on the loaded screen's id in place, after which
		// isAlreadyCustomized returns true for that id.
		this.getScreen().getId().setStandard(false);
		this.getScreen().getId().setReadonly(false);
	}

	@Override
	public boolean isReadOnly() {
		return storage.isReadOnly();
	}
	
	@Override
	public Screen getScreen() {
		return this.screen;
	}

	/**
	 * Handles an exception by logging it, showing an error dialog and
	 * canceling the monitor. Override to change this behavior.
	 * 
	 * @param t the exception
	 * @param title the dialog title
	 * @param shell the shell to show the error dialog
	 * @param monitor a progress monitor
	 */
	protected void handleError(Throwable t, String title, Shell shell, IProgressMonitor monitor) {
		// The monitor is cancelled unconditionally, so callers must pass a non-null one.
		LogManager.logError(t.getMessage(), t, getClass());
		MessageDialog.openError(shell, title, t.getLocalizedMessage());
		monitor.setCanceled(true);
	}
	
	@Override
	public IStorage getStorage() throws CoreException {
		return storage;
	}

	public boolean exists() {
		// Storage that is not a workspace file is always reported as existing.
		if (storage instanceof IFile) {
			IFile file = (IFile) storage;
			return file.exists();
		} else {
			return true;
		}
	}

	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	@Override
	public String getName() {
		// A file gives its bare name, for example "a.scr". Other storage gives the whole path in
		// portable form.
		if (storage instanceof IFile) {
			IFile file = (IFile) storage;
			return file.getName();
		} else {
			return storage.getFullPath().toPortableString();
		}
	}

	public IPersistableElement getPersistable() {
		// Only file-backed inputs are persistable, which matches saveState writing a path only for
		// an IFile.
		if (isIFile()) {
			return this;
		} else {
			return null;
		}
	}

	public String getToolTipText() {
		// makeRelative drops the leading separator, so "/proj/screens/a.scr" shows as
		// "proj/screens/a.scr".
		return storage.getFullPath().makeRelative().toString();
	}	

	public void saveState(IMemento memento) {
		if (isIFile()) {
			memento.putString(TAG_PATH, getFile().getFullPath().toString());
		}
	}

	public String getFactoryId() {
		return ID_FACTORY;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Any IScreenEditorInput implementation can be equal to this one when it wraps an equal
		// storage; if its getStorage throws, the two are unequal.
		if (!(obj instanceof IScreenEditorInput)) {
			return false;
		} else {
			IScreenEditorInput other = (IScreenEditorInput) obj;
			try {
				return storage.equals(other.getStorage());
			} catch (CoreException e) {
				return false;
			}
		}
	}

	@Override
	public int hashCode() {
		// Hashes the storage, keeping hashCode consistent with equals.
		return storage.hashCode();
	}

	@Override
	public void disposeAll() {
	}

	protected MappingConverter getMappingConverter() {
		return mappingConverter;
	}

	protected ISmartScreenInterpreter getInterpreter() {
		// Fetches the shared interpreter from the plugin activator's default instance on each
		// call.
		return EditorSmartScreenActivator.getDefault().getInterpreter();
	}
	
	private boolean isValidScreen(Screen screen, IScreenEditorAccess screenEditorAccess, Shell shell) {
		Diagnostic message = validateScreen(screen, screenEditorAccess);
		// Warnings block saving just as errors do; the dialog shows the whole combined diagnostic.
		if (DiagnosticComposite.severityMatches(message, Diagnostic.ERROR | Diagnostic.WARNING)) {
			DiagnosticDialog.open(shell, Messages.validation_error_title, Messages.validation_error_message, message);
			return false;
		}
		return true;
	}

	private Diagnostic validateScreen(Screen screen, IScreenEditorAccess screenEditorAccess) {
		// The root diagnostic first collects EMF structural validation of the screen, then one
		// child per message the interpreter returns for the editor's smart screen.
		BasicDiagnostic diagnostics = new BasicDiagnostic(EObjectValidator.DIAGNOSTIC_SOURCE, 
		 		 0,Messages.validation_error_main_reason,new Object [] {screen});
		Diagnostician diag = Diagnostician.INSTANCE;
		diag.validate(screen, diagnostics);
		// Validate on Plugin level
		ISmartScreenInterpreter interpreter = getInterpreter();
		SmartScreen smartScreen = screenEditorAccess.getSmartScreen();
		List<String> validators = interpreter.validate(smartScreen, screen);
		ValidationHelper vh = new ValidationHelper();
		// Each interpreter message becomes a child diagnostic via ValidationHelper; an empty list
		// leaves only the EMF results.
		for (String d : validators) {
			diagnostics.add(vh.createMessage(d, screen));
		}
		return diagnostics;
	}

	@Override
	public void reloadUpgradeVariables(IProgressMonitor monitor, Shell shell, IScreenEditorAccess editor) {
		
	}
}
