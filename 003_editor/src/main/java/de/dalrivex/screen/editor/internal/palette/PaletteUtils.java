package de.dalrivex.screen.editor.internal.palette;

import de.dalrivex.screen.editor.editor.FramePage;
import de.dalrivex.screen.editor.editor.ILayoutCreationFactory;
import de.dalrivex.screen.editor.internal.i18n.Messages;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.gef.palette.CombinedTemplateCreationEntry;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.jface.resource.ImageDescriptor;
import org.osgi.framework.Bundle;

/**
 * Utility class for creating the GEF palette.
 */
public class PaletteUtils {

	private static final String DEFAULT_DRAWER = "default";

	Map<String, PaletteDrawer> groupsMap = new HashMap<String, PaletteDrawer>();

	/**
	 * default id of the extension point 'de.dalrivex.screen.editor.tool'
	 * used to determine the menu entries in the palette.
	 */
	private static final String EXTENSION_ID_TOOL = "de.dalrivex.screen.editor.tool";

	/**
	 * Create the palette
	 *
	 * @param framePage
	 *            containing the Frame
	 * @return the palette
	 */
	public PaletteRoot createPalette(FramePage framePage) {
		PaletteRoot paletteRoot = new PaletteRoot();
		paletteRoot.addAll(createCategories(paletteRoot, framePage));
		return paletteRoot;
	}

	/**
	 * create all palette categotries.
	 *
	 * @param root
	 *            palette root
	 * @param framePage
	 *            framepage which gets the screen it's palette from.
	 * @return list of palette entries
	 */
	private List<PaletteEntry> createCategories(PaletteRoot root,
			FramePage framePage) {
		List<PaletteEntry> categories = new ArrayList<PaletteEntry>();

		categories.add(createControlGroup(root));
		// Read-only pages get only the selection tool, with no creation drawer and no contributed
		// tools.
		if (!framePage.isReadOnly()) {
			addPaletteCategories(categories, framePage);
		}
		return categories;
	}

	/**
	 * create the creation section of the palette.
	 *
	 * @param categories
	 *            list of entries
	 * @param framePage
	 *            framepage which gets the screen it's palette from.
	 */
	private void addPaletteCategories(List<PaletteEntry> categories,
			FramePage framePage) {
		PaletteDrawer pg = new PaletteDrawer(Messages.tool_creation);
		// The default drawer is registered before any extension is read, because tools with no
		// category fall back to it through this map.
		this.groupsMap.put(DEFAULT_DRAWER, pg);
		pg.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
		categories.add(pg);
		addToolExtensions(framePage, categories);
	}

	/**
	 *
	 * find all extensions requested by tools.
	 *
	 * @param framePage
	 *            framepage which gets the screen it's palette from.
	 * @param categories
	 *            list of entries
	 */
	private void addToolExtensions(FramePage framePage,
			List<PaletteEntry> categories) {
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		IExtensionPoint point = registry.getExtensionPoint(EXTENSION_ID_TOOL);
		if (point == null) {
			return;
		}
		IExtension[] extensions = point.getExtensions();
		for (int i = 0; i < extensions.length; i++) {
			createToolExtension(extensions[i], framePage, categories);
		}
	}

	/**
	 * create the category entry.
	 *
	 * @param extension
	 *            to create the entry on
	 * @param framePage
	 *            framepage which gets the screen it's palette from.
	 * @param categories
	 *            list of entries
	 */
	private void createToolExtension(IExtension extension,
			FramePage framePage, List<PaletteEntry> categories) {
		IConfigurationElement[] configurationElements = extension
				.getConfigurationElements();
		for (int i = 0; i < configurationElements.length; i++) {
			IConfigurationElement el = configurationElements[i];
			try {
				// Each configuration element creates its own factory instance, so the constraint
				// set below stays with that one palette entry.
				ILayoutCreationFactory creationFactory = (ILayoutCreationFactory) el
						.createExecutableExtension("class");
				if (creationFactory.isVisible(framePage)) {
					String label = el.getAttribute("label");
					String description = el.getAttribute("description");
					String smallIconPath = el.getAttribute("smallIcon");
					String bigIconPath = el.getAttribute("bigIcon");
					String constraint = el.getAttribute("constraint");
					String category = el.getAttribute("category");

					// Drawers for named categories are created when first seen and appended after
					// the creation drawer in the order the extensions are read.
					PaletteDrawer pg = findPaletteDrawer(category, categories);

					creationFactory.setConstraint(constraint);
					CombinedTemplateCreationEntry entry = new CombinedTemplateCreationEntry(
							label,
							description,
							creationFactory.getClazz(),
							creationFactory,
							findImage(smallIconPath, el),
							findImage(bigIconPath, el));
					// Contributed tool entries cannot be changed by the user through palette
					// customisation.
					entry.setUserModificationPermission(PaletteEntry.PERMISSION_NO_MODIFICATION);
					pg.add(entry);
				}
			} catch (CoreException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @param category
	 *            of the to-be-added element
	 * @param categories
	 *            list of all categories
	 * @return {@link PaletteDrawer} for this category.
	 */
	private PaletteDrawer findPaletteDrawer(String category,
			List<PaletteEntry> categories) {
		// A missing or empty category puts the tool into the default creation drawer.
		if (category == null || category.isEmpty()) {
			return this.groupsMap.get(DEFAULT_DRAWER);
		}
		if (this.groupsMap.containsKey(category)) {
			return this.groupsMap.get(category);
		}
		PaletteDrawer pg = new PaletteDrawer(category);
		// Contributed categories start closed, while the default creation drawer starts open.
		pg.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
		this.groupsMap.put(category, pg);
		categories.add(pg);
		return pg;
	}

	/**
	 * find an image.
	 *
	 * @param path
	 *            relative to bundle
	 * @param el
	 *            the tool, whose plug-in holds the image
	 * @return the found Image
	 */
	private ImageDescriptor findImage(String path, IConfigurationElement el) {
		// Icon paths are resolved against the bundle that contributed the tool, not against this
		// editor's bundle.
		Bundle bundle = Platform.getBundle(el.getContributor().getName());
		URL url = FileLocator.find(bundle, new Path(path), null);
		return ImageDescriptor.createFromURL(url);
	}

	/**
	 * search for extensions requesting the creation of the template and return
	 * the first found one.
	 *
	 * @param template
	 *            this should be created
	 * @return the first matching extension which claims to be able to create
	 *         this template
	 */
	public static CreationFactory findCreationFactory(Object template) {
		// Returns null both when the extension point is not registered and when no contributed
		// factory supports the template.
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		IExtensionPoint point = registry.getExtensionPoint(EXTENSION_ID_TOOL);
		if (point == null) {
			return null;
		}
		IExtension[] extensions = point.getExtensions();
		for (int i = 0; i < extensions.length; i++) {
			// The first factory that supports the template wins, so the registry's extension order
			// decides between overlapping contributions.
			ILayoutCreationFactory cf = findToolExtension(extensions[i],
					template);
			if (cf != null) {
				return cf;
			}
		}
		return null;
	}

	/**
	 * find the correct creationfactory for this extension and template.
	 *
	 * @param extension
	 *            request from
	 * @param template
	 *            to match
	 * @return {@link CreationFactory} best matching the template on this
	 *         extension
	 */
	private static ILayoutCreationFactory findToolExtension(
			IExtension extension, Object template) {
		IConfigurationElement[] configurationElements = extension
				.getConfigurationElements();
		for (int i = 0; i < configurationElements.length; i++) {
			IConfigurationElement el = configurationElements[i];
			try {
				// Every lookup creates new factory instances from the registry instead of reusing
				// the ones placed in the palette.
				ILayoutCreationFactory creationFactory = (ILayoutCreationFactory) el
						.createExecutableExtension("class");
				Class<?> clazz = creationFactory.getSupportedType(template);
				// A null supported type means the factory declines this template, so the search
				// moves on to the next element.
				if (clazz == null) {
					continue;
				}
				return creationFactory;
			} catch (CoreException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * create a wrapping category for the control tools. like pointerModus
	 *
	 * @param root
	 *            palette root
	 *
	 * @return the control group
	 */
	private static PaletteContainer createControlGroup(PaletteRoot root) {
		PaletteGroup controlGroup = new PaletteGroup(Messages.tool_tools);

		List<PaletteEntry> entries = new ArrayList<PaletteEntry>();

		ToolEntry tool = new SelectionToolEntry(Messages.tool_selection);
		entries.add(tool);
		// The selection tool is the default entry, so it is active when the palette opens and
		// after a creation tool finishes.
		root.setDefaultEntry(tool);

		controlGroup.addAll(entries);

		return controlGroup;
	}
}
