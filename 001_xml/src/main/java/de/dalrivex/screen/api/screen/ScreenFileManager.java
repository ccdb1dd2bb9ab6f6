package de.dalrivex.screen.api.screen;

import de.dalrivex.screen.model.core.CorePackage;
import de.dalrivex.screen.model.messages.MessagesPackage;
import de.dalrivex.screen.model.schema.SchemaPackage;
import de.dalrivex.screen.model.schema.Variables;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.screen.model.screen.ScreenPackage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.EcoreUtil.Copier;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;

/**
 * Loads and saves <code>.screen</code> files: an XMI resource holding a {@link Screen} (its frames, menus and
 * labels with their texts in all languages) and the screen's {@link Variables}, so that the file stands alone.
 */
public class ScreenFileManager {

	/** File extension of screen files. */
	public static final String SCREEN_FILE_EXTENSION = "screen";

	/**
	 * Written into the XMI declaration. writeScreenToString decodes with UTF-8 to match.
	 */
	private static final String ENCODING = "UTF-8";

	/** URI of resources that live in memory only */
	private static final URI STRING_URI = URI.createURI("string:/memory." + SCREEN_FILE_EXTENSION);

	/**
	 * All four packages are touched, since a screen file holds objects of each of them and loading
	 * needs all their namespaces.
	 */
	public ScreenFileManager() {
		// make sure the packages are registered when running without the extension registry
		ScreenPackage.eINSTANCE.eClass();
		CorePackage.eINSTANCE.eClass();
		SchemaPackage.eINSTANCE.eClass();
		MessagesPackage.eINSTANCE.eClass();
	}

	/**
	 * Saves the screen with its variables to a file. The screen itself is left untouched (copies are saved).
	 * 
	 * @param path
	 *            a file system path or the full path of a workspace file
	 * @param screen
	 *            the screen to save
	 * @throws IOException
	 *             if the file cannot be written
	 */
	public void writeScreenWithSchema(String path, Screen screen) throws IOException {
		Resource resource = createResourceSet().createResource(createURI(path));
		// Copies are added because adding an object to a resource's contents detaches it from its
		// current container, which would change the caller's screen.
		resource.getContents().addAll(copyWithSchema(screen));
		resource.save(createSaveOptions());
	}

	/**
	 * Returns what {@link #writeScreenWithSchema(String, Screen)} would write.
	 * 
	 * @param screen
	 *            the screen to convert
	 * @return the content of a screen file
	 */
	public String writeScreenToString(Screen screen) {
		Resource resource = createResourceSet().createResource(STRING_URI);
		resource.getContents().addAll(copyWithSchema(screen));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			resource.save(out, createSaveOptions());
		} catch (IOException e) {
			// memory streams do not fail
			throw new IllegalStateException(e);
		}
		// Must match ENCODING in the save options.
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/**
	 * Loads a screen file.
	 * 
	 * @param path
	 *            a file system path or the full path of a workspace file
	 * @return the screen
	 * @throws IOException
	 *             if the file cannot be read or holds no screen
	 */
	public Screen readScreenFromFile(String path) throws IOException {
		Resource resource = createResourceSet().createResource(createURI(path));
		// null: default load options.
		resource.load(null);
		return findScreen(resource);
	}

	/**
	 * Loads a screen from the content of a screen file.
	 * 
	 * @param content
	 *            the content of a screen file
	 * @return the screen
	 * @throws IOException
	 *             if the content cannot be read or holds no screen
	 */
	public Screen readScreenFromString(String content) throws IOException {
		Resource resource = createResourceSet().createResource(STRING_URI);
		resource.load(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)), null);
		return findScreen(resource);
	}

	private Screen findScreen(Resource resource) throws IOException {
		// Takes the first Screen among the root objects; the variables root saved after it is
		// skipped.
		Screen screen = (Screen) EcoreUtil.getObjectByType(resource.getContents(), ScreenPackage.Literals.SCREEN);
		if (screen == null) {
			throw new IOException("No screen found in " + resource.getURI());
		}
		return screen;
	}

	/**
	 * Copies the screen and, if the screen does not contain them, its variables, keeping the references between
	 * them, so that a file holding the copies stands alone.
	 * 
	 * @param screen
	 *            the screen to copy
	 * @return the copy of the screen, then the copy of its variables if they are not inside the screen
	 */
	public static Collection<EObject> copyWithSchema(Screen screen) {
		List<EObject> roots = new ArrayList<>();
		roots.add(screen);
		Variables variables = screen.getVariables();
		// Variables already inside the screen are copied along with it. Adding them as a second
		// root would copy them twice.
		if (variables != null && !EcoreUtil.isAncestor(screen, variables)) {
			roots.add(variables);
		}
		Copier copier = new Copier();
		Collection<EObject> copies = copier.copyAll(roots);
		// Must follow copyAll. Only then are references from the screen to the variables
		// redirected to the copies instead of the originals.
		copier.copyReferences();
		return copies;
	}

	private ResourceSet createResourceSet() {
		ResourceSet resourceSet = new ResourceSetImpl();
		// DEFAULT_EXTENSION is "*", so every file name is read and written as XMI.
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put(Resource.Factory.Registry.DEFAULT_EXTENSION,
				new XMIResourceFactoryImpl());
		return resourceSet;
	}

	private Map<Object, Object> createSaveOptions() {
		Map<Object, Object> options = new HashMap<>();
		options.put(XMLResource.OPTION_ENCODING, ENCODING);
		return options;
	}

	/**
	 * A path whose directory exists in the file system is a file; any other is taken as the full path of a
	 * workspace file.
	 */
	private URI createURI(String path) {
		File file = new File(path).getAbsoluteFile();
		// A new file in an existing directory also counts as a file, so it can be written.
		if (file.exists() || (file.getParentFile() != null && file.getParentFile().isDirectory())) {
			return URI.createFileURI(file.getPath());
		}
		// true encodes characters that are not allowed in a URI.
		return URI.createPlatformResourceURI(path, true);
	}
}
