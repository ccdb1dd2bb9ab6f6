package de.dalrivex.screen.editor.internal.editor;

import de.dalrivex.screen.editor.core.LogManager;
import de.dalrivex.screen.editor.editor.IExtensionEditorPage;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.editor.preferences.IntroPreferencePage;
import de.dalrivex.screen.model.screen.Screen;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * The manager class of the multi page editor pages.
 */
public class ScreenEditorPageManager {

	/** the id of the corresponding extension point of the multi tab editor */
	private static final String EXTENSION_ID_EDITORPAGE = "de.dalrivex.screen.editor.editorpage";

	/** the actual editor */
	private ScreenEditor screenEditor;

	/** the actual page folder */
	private CTabFolder folder;

	/** this is a mapping from the tab item to the internal page of the editor */
	private Map<CTabItem, IExtensionEditorPage> control2pageMapping = new HashMap<CTabItem, IExtensionEditorPage>();

	/** the actual page */
	private IExtensionEditorPage actualPage = null;

	/**
	 * the actual selection provider: is used as delegation in order to have a
	 * fixed set of selection listeners in the workbench part
	 */
	private ScreenEditorSelectionProvider provider = null;

	/**
	 * Constructs the page manager of a multi tabbed editor
	 *
	 * @param screenEditor
	 *            ScreenEditor the actual editor
	 */
	public ScreenEditorPageManager(ScreenEditor screenEditor) {
		// The delegate starts out wrapping the editor's own selection provider until a page
		// supplies its own.
		this.screenEditor = screenEditor;
		this.provider = new ScreenEditorSelectionProvider(screenEditor.getSelectionProvider());
	}

	/**
	 * Registers the delegating selection provider at the editor site.
	 */
	public void init() {
		// Must run before listeners register at the site, so they attach to the delegate and stay
		// attached when pages switch providers.
		getScreenEditor().getSite().setSelectionProvider(this.provider);
	}

	/**
	 * Adds an extension page to the current ui.
	 *
	 * @param page
	 *            the page to add
	 */
	private void addExtensionPage(IExtensionEditorPage page) {
		// Tabs appear in the order pages are added. The tab's control must be set before the page
		// builds its content into it.
		CTabFolder folder = getFolder();
		CTabItem pageItem = new CTabItem(folder, SWT.NONE);
		pageItem.setText(page.getPageTitle());
		// the composite is to be used as parent for the extension page!
		Composite parentComposite = new Composite(folder, SWT.NONE);
		pageItem.setControl(parentComposite);
		page.setParent(parentComposite);
		page.createContent();
		storeExtensionPage(pageItem, page);
		// The last added page is the one that addExtensionPages activates at the end.
		this.actualPage = page;
	}

	/**
	 * This method removes the corresponding containers from the framework,
	 * either the tree or one of the inner editor parts.
	 *
	 * @param pageId
	 *            the container id
	 */
	private void removeExtensionPage(String pageId) {
		// Only the tab and the mapping entry are removed here; the page itself must be disposed by
		// the caller first, as createExtensionPage does.
		CTabItem item = findItem(pageId);
		if (item == null) {
			return;
		}
		item.dispose();
		this.control2pageMapping.remove(item);
	}

	/**
	 * This method selects the corresponding model element on all active pages.
	 *
	 * @param o
	 *            the model element
	 * @param updateSelection
	 *            true if a selection has to be set
	 */
	public void selectElement(Object o, boolean updateSelection) {
		// Only the first page that claims the element is activated. The mapping is a HashMap, so
		// when several pages claim it, which one wins is not defined.
		Collection<IExtensionEditorPage> values = getValues();
		for (IExtensionEditorPage page : values) {
			if (page.isElementOf(o)) {
				activatePage(page);
				page.selectElement(o, updateSelection);
				break;
			}
		}
	}

	/**
	 * Returns the actual zoom manger of the active editor page
	 *
	 * @return ZoomManager
	 */
	public ZoomManager getZoomManager() {
		// Null when no tab is selected, when the tab has no page, or when the page offers no
		// ZoomManager adapter.
		IExtensionEditorPage activeFramePage = getActivePage();
		if (activeFramePage != null) {
			return (ZoomManager) activeFramePage.getAdapter(ZoomManager.class);
		}
		return null;
	}

	/**
	 * Returns the current screen editor
	 *
	 * @return ScreenEditor
	 */
	protected ScreenEditor getScreenEditor() {
		return this.screenEditor;
	}

	/**
	 * This method focuses on the main frame of the screen in the active page.
	 *
	 * @param s
	 *            the screen
	 */
	public void focusFirstElement(Screen s) {
		// Requires an active page; with none selected this throws a NullPointerException.
		IExtensionEditorPage page = getActivePage();
		page.selectElement(s.findMainFrame(), true);

	}

	/**
	 * This method selects the tab configured as initial tab in the
	 * preferences. If no such tab is found, the first tab is selected.
	 */
	public void showFirstPage() {
		// Tab titles are matched against the localized message texts. Without a match the index
		// ends at the item count, e.g. 3 for three tabs, and falls back to 0.
		String initialTab = IntroPreferencePage.getInitialDefaultTab();
		int index = 0;
		for (CTabItem item : getFolder().getItems()) {
			// select first tab from preferences settings
			if (initialTab.equals("GENERAL") && item.getText().equals(Messages.preference_select_first_tab_general)
					|| initialTab.equals("MAIN_SCREEN")
					&& item.getText().equals(Messages.preference_select_first_tab_main_screen)
					|| initialTab.equals("MENU")
					&& item.getText().equals(Messages.preference_select_first_tab_menu)) {
				break;
			}
			index++;
		}
		if (index >= getFolder().getItems().length) {
			index = 0;
		}
		getFolder().setSelection(index);
	}

	/**
	 * This method creates a folder with a passed parent composite.
	 *
	 * @param parent
	 *            the parent composite that contains the folder
	 * @return the folder
	 */
	public CTabFolder createFolder(Composite parent) {
		this.folder = new CTabFolder(parent, SWT.NONE);
		this.folder.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Tabs without a registered page are ignored. For others, activatePage moves the
				// delegate onto the new page's selection provider.
				IExtensionEditorPage fp = getActivePage();
				if (fp == null) {
					return;
				}
				// adjust the selection provider here - it is the provider of the
				// actually selected tab!

				IExtensionEditorPage page = getInternalPage(getActiveTabItem());
				activatePage(page);
			}

		});
		// GridData is applied, so the parent is expected to use a GridLayout.
		GridDataFactory.fillDefaults().grab(true, true).applyTo(this.folder);
		return this.folder;
	}

	/**
	 * Returns the folder
	 *
	 * @return CTabFolder
	 */
	private CTabFolder getFolder() {
		return this.folder;
	}

	protected CTabItem getActiveTabItem() {
		return getFolder().getSelection();
	}

	/**
	 * Returns the item whose page has the given id.
	 *
	 * @param pageId
	 *            the page id to find
	 * @return the corresponding item or null, if none is found
	 */
	private CTabItem findItem(String pageId) {
		// Returns the first page whose id equals the given one. A page with a null id throws here.
		Set<Entry<CTabItem, IExtensionEditorPage>> entries = getPages();
		for (Iterator<Entry<CTabItem, IExtensionEditorPage>> iterator = entries.iterator(); iterator.hasNext();) {
			Entry<CTabItem, IExtensionEditorPage> entry = iterator.next();
			IExtensionEditorPage extensionPage = entry.getValue();
			if (extensionPage.getId().equals(pageId)) {
				return entry.getKey();
			}
		}
		return null;
	}

	/**
	 * Returns the tab item of the corresponding extension page in the
	 * actual view.
	 *
	 * @param page
	 *            the extension page
	 * @return the corresponding tab item or null, if none was found
	 */
	private CTabItem findItem(IExtensionEditorPage page) {
		// Pages are compared by identity, not equals.
		Set<Entry<CTabItem, IExtensionEditorPage>> entries = getPages();
		for (Iterator<Entry<CTabItem, IExtensionEditorPage>> iterator = entries.iterator(); iterator.hasNext();) {
			Entry<CTabItem, IExtensionEditorPage> entry = iterator.next();
			IExtensionEditorPage extensionPage = entry.getValue();
			if (extensionPage == page) {
				return entry.getKey();
			}
		}
		return null;
	}

	/**
	 * Selects the corresponding page in the multi tabbed editor.
	 *
	 * @param page
	 *            Page to be selected
	 */
	public void activatePage(IExtensionEditorPage page) {
		// An unknown or null page changes nothing. If the page offers no ISelectionProvider
		// adapter, the previous provider stays in place.
		CTabItem item = findItem(page);
		if (item != null) {
			getFolder().setSelection(item);
			// adjust the selection provider of the editor site in order to
			// have the correct selection provider!
			ISelectionProvider selectionProvider = (ISelectionProvider) page.getAdapter(ISelectionProvider.class);
			if (selectionProvider != null) {
				this.provider.setProvider(selectionProvider);
			}
		}
	}

	/**
	 * Returns the actual selected editor page instance. Always gets the actual
	 * page from the current tab index.
	 *
	 * @return the actual editor page
	 */
	public IExtensionEditorPage getActivePage() {
		CTabItem activeItem = getActiveTabItem();
		return getInternalPage(activeItem);
	}

	/**
	 * Returns the entries of the tab item to page mapping
	 *
	 * @return Set of CTabItem->IExtensionEditorPage entries
	 */
	private Set<Entry<CTabItem, IExtensionEditorPage>> getPages() {
		return this.control2pageMapping.entrySet();
	}

	private Collection<IExtensionEditorPage> getValues() {
		return this.control2pageMapping.values();
	}

	/**
	 * Returns the editor page contained in the multi tab widget to the selected
	 * item (tab index).
	 *
	 * @param item
	 *            the currently selected tab item
	 * @return the corresponding page
	 */
	protected IExtensionEditorPage getInternalPage(CTabItem item) {
		// Null for a null item or one that is not in the mapping.
		return this.control2pageMapping.get(item);
	}

	/**
	 * This method is used in order to store the corresponding extension page in
	 * the internal hashmap of tab item to internal editor page
	 *
	 * @param item
	 *            the selected tab item
	 * @param page
	 *            the page
	 */
	private void storeExtensionPage(CTabItem item, IExtensionEditorPage page) {
		this.control2pageMapping.put(item, page);
	}

	/**
	 * This method is used to add all extension pages including the internal
	 * ones
	 */
	public void addExtensionPages() {
		addExtensionPages(false);
	}

	/**
	 * This method is used to add all extension pages including the internal
	 * ones
	 *
	 * @param refresh
	 *            <code>true</code> if a runtime refresh is needed
	 */
	private void addExtensionPages(boolean refresh) {
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		IExtensionPoint point = registry.getExtensionPoint(EXTENSION_ID_EDITORPAGE);
		// Without the extension point no pages are created and no page is activated.
		if (point == null) {
			return;
		}
		IExtension[] extensions = point.getExtensions();
		for (int i = 0; i < extensions.length; i++) {
			createExtensionPage(extensions[i], refresh);
		}
		// activate a page because of ordering
		activatePage(this.actualPage);
	}

	/**
	 * This method creates a page for a corresponding extension.
	 *
	 * @param extension
	 *            the extension object
	 * @param refresh
	 *            <code>true</code> if a runtime refresh is needed
	 */
	private void createExtensionPage(IExtension extension, boolean refresh) {
		// One toolkit is shared by all pages of this extension.
		final FormToolkit tk = new FormToolkit(Display.getCurrent());
		IConfigurationElement[] configurationElements = extension.getConfigurationElements();
		for (int i = 0; i < configurationElements.length; i++) {
			IConfigurationElement el = configurationElements[i];
			String id = null;
			try {
				Object eo = el.createExecutableExtension("class");
				// Only a warning is logged here. The cast below still throws a ClassCastException,
				// which the catch logs with a null id.
				if (!(eo instanceof IExtensionEditorPage)) {
					LogManager.logWarning(
							"Couldn't cast possible extension page '" + eo.getClass().getName() + "'!", getClass());
				}
				IExtensionEditorPage page = (IExtensionEditorPage) eo;
				String title = el.getAttribute("title");
				id = el.getAttribute("id");
				page.setEditor(getScreenEditor());
				page.setId(id);
				// A missing index keeps the page's own default. An explicit "-1" is treated the
				// same way, and a non-numeric value throws NumberFormatException, which is logged
				// below.
				String stringIndex = el.getAttribute("index");
				int index = -1;
				if (stringIndex != null) {
					index = Integer.parseInt(stringIndex);
				}
				if (index != -1) {
					page.setIndex(index);
				}
				// ok, now check if the extension wants to be added
				boolean show = page.shouldShow();
				if (show) {
					// if a refresh should happen
					if (!refresh) {
						page.setFormToolkit(tk);
						page.setPageTitle(title);
						addExtensionPage(page);
					} else {
						// get the model element for this extension and
						// look if the extension did exist before
						Object o = page.getModelContent();
						// On refresh a page is only added when no existing page holds the
						// identical model object.
						boolean exists = extensionAlreadyExists(o);
						if (!exists) {
							page.setFormToolkit(tk);
							page.setPageTitle(title);
							addExtensionPage(page);
						}
					}
				} else {
					// if an update is needed
					if (refresh) {
						// On refresh a page that should now be hidden is disposed before its tab
						// is removed.
						String pageId = page.getId();
						// the page exists, so remove it
						if (pageExists(pageId)) {
							// first dispose this page
							getInternalPage(findItem(pageId)).dispose();
							removeExtensionPage(pageId);
						}
					}
				}
			} catch (Throwable t) {
				LogManager.logError("Couldn't initialize extension page with id '" + id + "'!", t, getClass());
			}
		}
	}

	/**
	 * Checks if a page with the given id is already existing.
	 *
	 * @param pageId
	 *            the page id
	 * @return <code>true</code> if the extension page exists
	 */
	private boolean pageExists(String pageId) {
		Collection<IExtensionEditorPage> pages = getValues();
		for (IExtensionEditorPage page : pages) {
			if (page.getId().equals(pageId)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks if a page exists which contains a certain model element.
	 *
	 * @param o
	 *            the model element
	 * @return <code>true</code> if the page exists
	 */
	private boolean extensionAlreadyExists(Object o) {
		Collection<IExtensionEditorPage> pages = getValues();
		for (IExtensionEditorPage page : pages) {
			// Model contents are compared by identity.
			if (page.getModelContent() == o) {
				return true;
			}
		}
		return false;
	}

	/**
	 * This is used to update the editor and not to recreate the editor parts.
	 */
	public void updatePages() {
		// Visible pages whose model content already has a page are kept, new ones are added and
		// hidden ones are removed.
		addExtensionPages(true);
	}
}
