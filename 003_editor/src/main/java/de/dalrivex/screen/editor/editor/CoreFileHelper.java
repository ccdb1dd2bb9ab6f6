package de.dalrivex.screen.editor.editor;

import de.dalrivex.screen.api.screen.ScreenFileManager;
import de.dalrivex.screen.model.schema.Variables;
import de.dalrivex.screen.model.screen.Screen;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;

/**
 * Loads and saves screens (<code>*.screen</code>) and schemas
 * (<code>*.schema</code>) as EMF (XMI) resources, in the same form as
 * {@link ScreenFileManager}.
 * <p>
 * Paths are workspace paths while the platform runs, file system paths
 * otherwise. URIs without a scheme are taken as workspace paths.
 */
public class CoreFileHelper {

	public static final String SCHEMA_EXTENSION = "schema"; //$NON-NLS-1$

	private static final String ENCODING = "UTF-8"; //$NON-NLS-1$

	private CoreFileHelper() {
	}

	/**
	 * saves the screen with its schema location, so the file can be read
	 * without a registered package.
	 */
	public static void saveScreenFully(IPath path, Screen screen) throws IOException {
		Map<String, Object> options = new HashMap<String, Object>();
		// Writes the schema location of the packages into the file.
		options.put(XMLResource.OPTION_SCHEMA_LOCATION, Boolean.TRUE);
		saveScreen(path, screen, options);
	}

	public static void saveScreen(IPath path, Screen screen) throws IOException {
		saveScreen(path, screen, Collections.<String, Object> emptyMap());
	}

	/**
	 * saves a copy of the screen (the given screen stays where it is).
	 * 
	 * @param options
	 *            EMF save options, e.g. {@link Resource#OPTION_ZIP}
	 */
	public static void saveScreen(IPath path, Screen screen, Map<String, Object> options) throws IOException {
		URI uri = toURI(path);
		// createResource returns null for an extension without a factory. Only screen and schema
		// are registered, so any other extension ends in an IOException.
		Resource resource = createResourceSet().createResource(uri);
		if (resource == null) {
			throw new IOException("No resource factory for " + uri); //$NON-NLS-1$
		}
		// Copies are added because adding an EObject to a resource's contents moves it out of its
		// current resource.
		resource.getContents().addAll(ScreenFileManager.copyWithSchema(screen));
		// A new map, because the caller's map may be immutable (saveScreen passes emptyMap).
		Map<String, Object> saveOptions = new HashMap<String, Object>(options);
		// An encoding given by the caller wins; otherwise the file is written in UTF-8.
		if (!saveOptions.containsKey(XMLResource.OPTION_ENCODING)) {
			saveOptions.put(XMLResource.OPTION_ENCODING, ENCODING);
		}
		resource.save(saveOptions);
		// Lets the workspace see the new file contents.
		refresh(path);
	}

	public static Variables loadSchema(URI uri) throws IOException {
		// Load failures come from EMF as runtime exceptions. Only a resource that holds no
		// Variables gives an IOException.
		Resource resource = createResourceSet().getResource(resolve(uri), true);
		Variables variables = find(resource, Variables.class);
		if (variables == null) {
			throw new IOException("No schema in " + uri); //$NON-NLS-1$
		}
		return variables;
	}

	/**
	 * @return the screen or null if the resource holds no screen
	 */
	public static Screen loadScreen(URI uri, Map options) {
		ResourceSet resourceSet = createResourceSet();
		if (options != null) {
			resourceSet.getLoadOptions().putAll(options);
		}
		Resource resource = resourceSet.getResource(resolve(uri), true);
		// The first top-level object of the type wins; nested contents are not searched.
		return find(resource, Screen.class);
	}

	/**
	 * @param path
	 *            path of the screen relative to the workspace (platform)
	 */
	public static Screen loadPlatformRelativeForm(IPath path) {
		// With the platform not running, toURI treats the path as a file system path instead.
		return loadScreen(toURI(path), new HashMap<String, Object>());
	}

	private static URI toURI(IPath path) {
		if (Platform.isRunning()) {
			// The path is encoded, e.g. /proj/a b.screen becomes
			// platform:/resource/proj/a%20b.screen.
			return URI.createPlatformResourceURI(path.toString(), true);
		}
		return URI.createFileURI(path.toOSString());
	}

	private static URI resolve(URI uri) {
		// A URI such as "proj/x.screen" has no scheme and is taken as a workspace path, or as a
		// file path without the platform.
		if (uri.scheme() == null && Platform.isRunning()) {
			return URI.createPlatformResourceURI(uri.toString(), true);
		}
		if (uri.scheme() == null) {
			return URI.createFileURI(uri.toString());
		}
		return uri;
	}

	private static <T> T find(Resource resource, Class<T> type) {
		for (EObject o : resource.getContents()) {
			if (type.isInstance(o)) {
				return type.cast(o);
			}
		}
		return null;
	}

	/**
	 * A new resource set on every call, so objects from separate loads are never shared.
	 */
	private static ResourceSet createResourceSet() {
		ResourceSet resourceSet = new ResourceSetImpl();
		// screens and schemas are XMI files, as ScreenFileManager writes them
		Map<String, Object> factories = resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap();
		factories.put(ScreenFileManager.SCREEN_FILE_EXTENSION, new XMIResourceFactoryImpl());
		factories.put(SCHEMA_EXTENSION, new XMIResourceFactoryImpl());
		return resourceSet;
	}

	private static void refresh(IPath path) {
		if (!Platform.isRunning()) {
			return;
		}
		try {
			// getFile throws IllegalArgumentException for a path with fewer than two segments, for
			// example a bare project.
			IFile file = ResourcesPlugin.getWorkspace().getRoot().getFile(path);
			file.refreshLocal(IFile.DEPTH_ZERO, null);
		} catch (CoreException | IllegalArgumentException e) {
			// the file is written; the workspace notices it on its next refresh
		}
	}
}
