package de.dalrivex.screen.editor.smartscreen;

import de.dalrivex.screen.editor.ScreenEditorPlugin;
import de.dalrivex.screen.editor.core.LogManager;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.screen.model.screen.ScreenFactory;
import de.dalrivex.screen.smartscreen.SmartScreenStandaloneSetup;
import de.dalrivex.screen.smartscreen.interpreter.ISmartScreenInterpreter;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.osgi.framework.Bundle;

import com.google.inject.Injector;

/**
 * Access of the editor to the SmartScreen language: the interpreter and the
 * SmartScreen definitions (files <code>*.smartscreen</code>) that are known.
 * <p>
 * Definitions are read from the folder <code>smartscreens/</code> of this
 * plug-in ({@link LocationType#INTERNAL}) and from the projects of the
 * workspace ({@link LocationType#FILESYSTEM}). A screen names its SmartScreen
 * by id and version.
 */
public class EditorSmartScreenActivator {

	/** file extension of SmartScreen definitions */
	public static final String FILE_EXTENSION = "smartscreen"; //$NON-NLS-1$

	/**
	 * This folder of the plug-in bundle is searched with its subfolders.
	 */
	private static final String INTERNAL_FOLDER = "smartscreens"; //$NON-NLS-1$

	/**
	 * Created on the first getDefault call and kept from then on.
	 */
	private static EditorSmartScreenActivator instance;

	private Injector injector;

	private ISmartScreenWrapper[] smartScreens;

	/**
	 * Synchronized so that two threads cannot create two instances.
	 */
	public static synchronized EditorSmartScreenActivator getDefault() {
		if (instance == null) {
			instance = new EditorSmartScreenActivator();
		}
		return instance;
	}

	/**
	 * Created once, on first use. Creating it also registers the SmartScreen language with EMF,
	 * which must happen before any definition is loaded.
	 */
	protected synchronized Injector getInjector() {
		if (injector == null) {
			injector = new SmartScreenStandaloneSetup().createInjectorAndDoEMFRegistration();
		}
		return injector;
	}

	public ISmartScreenInterpreter getInterpreter() {
		return getInjector().getInstance(ISmartScreenInterpreter.class);
	}

	/**
	 * @return all SmartScreens that are known, loaded on first use
	 */
	public synchronized ISmartScreenWrapper[] getSmartScreens() {
		// Null means nothing has been read yet. An empty array means everything was read and
		// nothing was found, so it is not read again.
		if (smartScreens == null) {
			reload();
		}
		return smartScreens;
	}

	/**
	 * reads all SmartScreen definitions again.
	 */
	public synchronized void reload() {
		// Internal definitions are added first. findSmartScreen takes the first match, so a
		// plug-in definition wins over a workspace one with the same id and version.
		ResourceSet resourceSet = getInjector().getInstance(ResourceSet.class);
		List<ISmartScreenWrapper> result = new ArrayList<ISmartScreenWrapper>();
		for (URI uri : findInternalFiles()) {
			addSmartScreen(resourceSet, uri, LocationType.INTERNAL, result);
		}
		for (URI uri : findWorkspaceFiles()) {
			addSmartScreen(resourceSet, uri, LocationType.FILESYSTEM, result);
		}
		// The array is replaced whole. Callers holding the old array keep its old contents.
		smartScreens = result.toArray(new ISmartScreenWrapper[result.size()]);
	}

	/**
	 * @param id
	 *            the id of the SmartScreen
	 * @param version
	 *            its version, or null/empty for any version
	 * @return the SmartScreen or null, if the id is empty or not found
	 */
	public SmartScreen findSmartScreen(String id, String version) {
		if (id == null || id.isEmpty()) {
			return null;
		}
		for (ISmartScreenWrapper wrapper : getSmartScreens()) {
			SmartScreen smartScreen = wrapper.getSmartScreen();
			if (!id.equals(smartScreen.getId())) {
				continue;
			}
			// Without a version, the first definition of the id in load order is returned. A
			// version mismatch goes on to the next one.
			if (version == null || version.isEmpty() || version.equals(smartScreen.getVersion())) {
				return smartScreen;
			}
		}
		return null;
	}

	/**
	 * creates a new screen by the init script of the SmartScreen. Without a
	 * matching SmartScreen or its init script an empty screen is returned, in
	 * the language that the interpreter gives the screens of init scripts.
	 */
	public Screen initScreen(String id, String version) {
		SmartScreen smartScreen = findSmartScreen(id, version);
		// An init script that returns no screen also leads to the empty screen.
		Screen screen = smartScreen == null ? null : getInterpreter().initScreen(smartScreen);
		if (screen == null) {
			screen = ScreenFactory.eINSTANCE.createScreen();
			screen.setLanguage(ScreenFactory.eINSTANCE.createErpLanguage());
			screen.getLanguage().setIso("en_US"); //$NON-NLS-1$
			screen.getLanguage().setText("American English"); //$NON-NLS-1$
		}
		// Id and version come from the definition found, not from the arguments, so a request
		// without a version stores the found version. They are set even when the screen is the
		// empty one.
		if (smartScreen != null) {
			screen.setSmartScreenId(smartScreen.getId());
			screen.setSmartScreenVersion(smartScreen.getVersion());
		}
		return screen;
	}

	private void addSmartScreen(ResourceSet resourceSet, URI uri, final LocationType location,
			List<ISmartScreenWrapper> result) {
		// An unreadable file is logged and skipped, so the other definitions still load.
		try {
			Resource resource = resourceSet.getResource(uri, true);
			// A file may hold several SmartScreens, and each gets its own wrapper. Other root
			// objects are ignored.
			for (EObject o : resource.getContents()) {
				if (o instanceof SmartScreen) {
					final SmartScreen smartScreen = (SmartScreen) o;
					result.add(new ISmartScreenWrapper() {

						@Override
						public LocationType getLocation() {
							return location;
						}

						@Override
						public SmartScreen getSmartScreen() {
							return smartScreen;
						}
					});
				}
			}
		} catch (RuntimeException e) {
			LogManager.logError("SmartScreen '" + uri + "' couldn't be read: " + e.getMessage(), e, getClass()); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	private List<URI> findInternalFiles() {
		List<URI> uris = new ArrayList<URI>();
		ScreenEditorPlugin plugin = ScreenEditorPlugin.getDefault();
		// Without the started plug-in there are no internal files to search.
		if (plugin == null || plugin.getBundle() == null) {
			return uris;
		}
		Bundle bundle = plugin.getBundle();
		Enumeration<URL> entries = bundle.findEntries(INTERNAL_FOLDER, "*." + FILE_EXTENSION, true); //$NON-NLS-1$
		// findEntries gives null when nothing matches.
		while (entries != null && entries.hasMoreElements()) {
			URL url = entries.nextElement();
			// The URL path starts with "/". For bundle "my.bundle", "/smartscreens/a.smartscreen"
			// becomes platform:/plugin/my.bundle/smartscreens/a.smartscreen.
			uris.add(URI.createPlatformPluginURI(bundle.getSymbolicName() + url.getPath(), true));
		}
		return uris;
	}

	private List<URI> findWorkspaceFiles() {
		final List<URI> uris = new ArrayList<URI>();
		// Without a running platform there is no workspace.
		if (!Platform.isRunning()) {
			return uris;
		}
		try {
			ResourcesPlugin.getWorkspace().getRoot().accept(new IResourceVisitor() {
				@Override
				public boolean visit(IResource resource) throws CoreException {
					// The extension is compared case-sensitively, so "x.SmartScreen" is not found.
					if (resource.getType() == IResource.FILE && FILE_EXTENSION.equals(resource.getFileExtension())) {
						uris.add(URI.createPlatformResourceURI(resource.getFullPath().toString(), true));
					}
					// A derived resource is still visited itself, but its members are not.
					return !resource.isDerived();
				}
			});
		} catch (CoreException | IllegalStateException e) {
			// The IllegalStateException covers a workspace that is not available.
			LogManager.logWarning("Workspace couldn't be searched for SmartScreens: " + e.getMessage(), getClass()); //$NON-NLS-1$
		}
		return uris;
	}
}
