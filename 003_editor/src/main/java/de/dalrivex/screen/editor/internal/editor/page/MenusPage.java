/*
 * An editor page for a screen's two menu popups, a header one and a table one, each edited by a
 * ToolbarEditor in one half of a vertical sash. createContent fetches or creates each popup
 * through findPopup. It gives the header editor a VariablesFilter that admits only non-table
 * entries accepted by ERPType.checkMenuItem, and the table editor one that admits only table
 * entries, then registers an EContentAdapter on the screen. Model notifications then refresh both
 * editors, or update their controls later on the UI thread. setParent, setFormToolkit and
 * setEditor must be called before createContent, which reads all three. dispose detaches the
 * adapter.
 */
package de.dalrivex.screen.editor.internal.editor.page;

import de.dalrivex.screen.editor.editor.IExtensionEditorPage;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editor.IScreenEditorInput;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.model.converter.ERPType;
import de.dalrivex.screen.model.converter.IMessageContext;
import de.dalrivex.screen.model.schema.VartabEntry;
import de.dalrivex.screen.model.screen.FeatureType;
import de.dalrivex.screen.model.screen.MenuItem;
import de.dalrivex.screen.model.screen.Popup;
import de.dalrivex.screen.model.screen.Popups;
import de.dalrivex.screen.model.screen.Screen;
import de.dalrivex.screen.model.screen.ScreenFactory;
import de.dalrivex.screen.model.screen.ScreenId;

import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.util.EContentAdapter;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

/**
 * The editor page for the menus of the screen.
 * 
 */
public class MenusPage implements IExtensionEditorPage, ISelectionListener {

	/**
	 * Toolkit to generate content.
	 */
	private FormToolkit formToolkit;
	/**
	 * Filter text for toolbar editor.
	 */	
	protected String filter;
	/**
	 * The editor coposite.
	 */
	private Composite parent;
	/**
	 * Access to screen editor.
	 */
	private IScreenEditorAccess screenEditorAccess;
	/**
	 * The page title.
	 */
	private String pageTitle;
	private String id;

	protected ToolbarEditor headerToolbarEditor;
	protected ToolbarEditor tableToolbarEditor;
	private EContentAdapter adapter;

	public MenusPage() {
	}

	@Override
	public void setParent(final Composite parent) {
		this.parent = parent;
	}

	protected Composite getParent() {
		return parent;
	}

	protected IScreenEditorAccess getScreenEditorAccess() {
		return screenEditorAccess;
	}

	@Override
	public void createContent() {
		// Gives the parent the toolkit's form colours so it blends with the sections created
		// below.
		getToolkit().adapt(getParent());
		GridLayoutFactory.fillDefaults().applyTo(getParent());
		SashForm sashForm = new SashForm(getParent(), SWT.VERTICAL);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(sashForm);
		sashForm.setSashWidth(4);
		Section headerSectionId = getToolkit().createSection(sashForm,
				Section.TITLE_BAR);
		GridDataFactory.fillDefaults().grab(true, false)
				.applyTo(headerSectionId);
		final Composite headerContainer = getToolkit().createComposite(
				headerSectionId);
		getToolkit().adapt(headerContainer);
		headerSectionId.setText(Messages.menu_page_header_title);
		GridLayoutFactory.fillDefaults().margins(10, 10).numColumns(2)
				.applyTo(headerContainer);
		headerSectionId.setClient(headerContainer);
		getToolkit().adapt(headerSectionId);

		// getFrameEditorInput and getScreenEditorInput both read the input from the same
		// screenEditorAccess, so this is the screen that getScreen returns later.
		Screen screen = getFrameEditorInput().getScreen();
		// Can be null for a screen without menus; findPopup then creates the Popups container and
		// sets it on the screen.
		Popups popups = screen.getPopups();

		final IMessageContext mc = getScreenEditorAccess().getMessageContext();

		// header toolbar
		VariablesFilter vFilter = new VariablesFilter() {
			@Override
			public boolean isValid(final VartabEntry entry) {
				// Header rows accept only non-table variables that checkMenuItem allows for the
				// header (first argument false).
				if (!entry.isTableEntry()
						&& ERPType.checkMenuItem(false, entry.getType())) {
					// normal valid entry
					return true;
				}
				return false;
			}

		};
		headerToolbarEditor = new ToolbarEditor(screen, findPopup(screen,
				popups, true), vFilter, mc);
		headerToolbarEditor.init(headerContainer);

		// table
		Section tableSectionId = getToolkit().createSection(sashForm,
				Section.TITLE_BAR);
		final Composite tableContainer = getToolkit().createComposite(
				tableSectionId);
		GridLayoutFactory.fillDefaults().numColumns(2).applyTo(tableContainer);
		GridDataFactory.fillDefaults().grab(true, false)
				.applyTo(tableSectionId);
		tableSectionId.setClient(tableContainer);
		tableSectionId.setText(Messages.menu_page_table_title);

		// table toolbar
		VariablesFilter tableToolbarFilter = new VariablesFilter() {
			@Override
			public boolean isValid(final VartabEntry entry) {
				// The reverse of the header filter: only table variables that checkMenuItem allows
				// in table context.
				if (entry.isTableEntry()
						&& ERPType.checkMenuItem(true, entry.getType())) {
					// table input entry
					return true;
				}
				return false;
			}
		};
		// the popups that the header's look-up may have made
		tableToolbarEditor = new ToolbarEditor(screen, findPopup(screen, screen.getPopups(),
				false), tableToolbarFilter, mc);
		tableToolbarEditor.init(tableContainer);
		// The adapter is attached only after both editors exist, because handleNotification calls
		// into both of them.
		initEventHandling();
	}

	protected FormToolkit getToolkit() {
		return formToolkit;
	}

	@Override
	public void dispose() {
		// Removes the same adapter instance added in initEventHandling, so the screen stops
		// calling back into a disposed page.
		getScreen().eAdapters().remove(adapter);
	}

	/**
	 * The listeners.
	 */
	private void initEventHandling() {
		adapter = new EContentAdapter() {
			@Override
			public void notifyChanged(final Notification notification) {
				handleNotification(notification);
				// EContentAdapter's own notifyChanged attaches the adapter to contained objects as
				// they are added and detaches it as they are removed. This is what delivers
				// notifications from nested MenuItem and ScreenId objects.
				super.notifyChanged(notification);
			}

		};
		getScreen().eAdapters().add(adapter);
	}

	protected Screen getScreen() {
		return getScreenEditorInput().getScreen();
	}

	protected IScreenEditorInput getScreenEditorInput() {
		return getScreenEditor().getScreenEditorInput();
	}

	protected IScreenEditorAccess getScreenEditor() {
		return screenEditorAccess;
	}

	/**
	 * Handle notification changed.
	 * 
	 * @param notification
	 */
	protected void handleNotification(final Notification notification) {
		Object notifier = notification.getNotifier();
		// For the screen itself, only a SET of the Screen feature with ID 3 refreshes the editors.
		// getFeatureID returns -1 when the feature is not one of Screen's, and that case is
		// ignored. The early return keeps screen events away from the type checks below.
		if (notifier == getScreen()) {
			switch (notification.getEventType()) {
			case Notification.SET: {
				int id = notification.getFeatureID(Screen.class);
				if (id != -1) {
					switch (id) {
					case 3:
						update();
						break;
					default:
						break;
					}
				}
				break;
			}
			default:
				break;
			}
			return;
		}
		// Any change on a MenuItem refreshes both editors at once. ScreenId changes are deferred
		// with asyncExec onto the display thread, and every other notifier is ignored.
		if (notifier instanceof MenuItem) {
			update();
		} else if (notifier instanceof ScreenId) {
			Display.getDefault().asyncExec(new Runnable() {
				@Override
				public void run() {
					headerToolbarEditor.updateControls();
					tableToolbarEditor.updateControls();
				}
			});
			return;
		}
	}

	private void update() {
		headerToolbarEditor.refresh();
		tableToolbarEditor.refresh();
	}

	/**
	 * Find an abas POPUP by id.
	 * 
	 * @param screen
	 *            the screen
	 * @param popups
	 *            the popups
	 * @param header
	 *            for the header?
	 * @return the fitting POPUP object (create new one if there is no header
	 *         yet)
	 */
	protected Popup findPopup(final Screen screen, final Popups popups,
			final boolean header) {
		Popup emptyPopup;
		// With no Popups at all, creates the container, attaches it to the screen and adds one
		// popup whose id depends on the header flag.
		if (popups == null) {
			// create popups
			Popups emptyPopups = ScreenFactory.eINSTANCE.createPopups();
			screen.setPopups(emptyPopups);
			emptyPopup = ScreenFactory.eINSTANCE.createPopup();
			if (header) {
				emptyPopup.setId("menuExecute"); //$NON-NLS-1$
			} else {
				emptyPopup.setId("menuTable"); //$NON-NLS-1$
			}
			emptyPopups.getPopup().add(emptyPopup);
			return emptyPopup;
		}
		List<Popup> pops = popups.getPopup();
		// Returns the first popup whose isHeader matches the flag. For example, if only a header
		// popup exists and header is false, the loop finds nothing and a new "menuTable" popup is
		// appended.
		for (int i = 0; i < pops.size(); i++) {
			Popup pop = pops.get(i);
			if (pop.isHeader() && header) {
				// existing popup header
				return pop;
			}
			if (!pop.isHeader() && !header) {
				// existing popup table
				return pop;
			}
		}
		emptyPopup = ScreenFactory.eINSTANCE.createPopup();
		if (header) {
			emptyPopup.setId("menuExecute"); //$NON-NLS-1$
		} else {
			emptyPopup.setId("menuTable"); //$NON-NLS-1$
		}
		popups.getPopup().add(emptyPopup);
		return emptyPopup;
	}

	protected IScreenEditorInput getFrameEditorInput() {
		return getScreenEditorAccess().getScreenEditorInput();
	}

	@Override
	public boolean shouldShow() {
		Screen form = getFrameEditorInput().getScreen();
		// The page is offered only for ERPGUI screens.
		if (form.getFeatureType() == FeatureType.ERPGUI) {
			return true;
		}
		return false;
	}

	@Override
	public String getPageTitle() {
		return pageTitle;
	}

	public void selectionChanged(final IWorkbenchPart part,
			final ISelection selection) {

		if (selection instanceof IStructuredSelection) {
			IStructuredSelection iss = (IStructuredSelection) selection;
			// Empty selections are ignored, and only the first selected element is considered.
			if (iss.isEmpty()) {
				return;
			}
			Object o = iss.getFirstElement();
			showModelElement(o);
		}
	}

	/**
	 * Act on the selection.
	 * 
	 * @param e
	 *            the ecore object
	 */
	private void showModelElement(final Object e) {
		// The same three model types that isElementOf accepts; anything else leaves the active
		// page as it is.
		if (!(e instanceof Popup) && !(e instanceof Popups) && !(e instanceof MenuItem)) {
			return;
		}
		// activate page
		getScreenEditorAccess().activatePage(this);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Object getAdapter(Class type) {

		if (ISelectionProvider.class == type) {
			// Only the header editor's selection provider is exposed; every other adapter request
			// goes to the platform adapter manager.
			return headerToolbarEditor.getSelectionProvider();
		}

		return Platform.getAdapterManager().getAdapter(
				this, type);
	}

	@Override
	public void setEditor(IScreenEditorAccess screenEditorAccess) {
		this.screenEditorAccess = screenEditorAccess;
	}

	@Override
	public boolean isElementOf(Object o) {
		if (!(o instanceof Popup) && !(o instanceof MenuItem) && !(o instanceof Popups)) {
			return false;
		}
		return true;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void selectElement(Object o, boolean reveal) {
		getScreenEditorAccess().activatePage(this);
		if (reveal) {
			// Routes the item by whether its variable is a table entry, matching the two editors'
			// filters. Other objects, or reveal false, only activate the page.
			if (o instanceof MenuItem) {
				MenuItem item = (MenuItem) o;
				if (item.getVariable().isTableEntry()) {
					tableToolbarEditor.getViewer().setSelection(new StructuredSelection(o));
					tableToolbarEditor.getViewer().reveal(item);
				} else {
					headerToolbarEditor.getViewer().setSelection(new StructuredSelection(o));
					headerToolbarEditor.getViewer().reveal(item);
				}
			}
		}
	}

	@Override
	public void setFormToolkit(FormToolkit formToolkit) {
		this.formToolkit = formToolkit;
	}

	@Override
	public void setPageTitle(String title) {
		this.pageTitle = title;
	}

	@Override
	public void setIndex(int index) {
		// nothing
	}

	@Override
	public Object getModelContent() {
		// Can be null for a screen whose popups have not been created yet by findPopup.
		return getFrameEditorInput().getScreen().getPopups();
	}
	
	@Override
	public void setId(String id) {
		this.id = id;
	}
	
	@Override
	public String getId() {
		return id;
	}

}
