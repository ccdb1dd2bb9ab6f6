/*
 * Abstract editor page that shows one model Frame, supplied by the subclass through getFrame, in a
 * GEF scrolling graphical viewer. setEditor and setParent must be called before createContent,
 * because building the content reads the parent composite and the editor's edit domain, input and
 * site. createContent builds the viewer, fills it with the frame's edit parts, applies the zoom
 * factor and attaches a content adapter to the whole screen model. Later changes to the screen ID
 * then refresh every registered edit part. Selections from other workbench parts and page-manager
 * calls go through the viewer's edit part registry to the matching edit part, which is selected
 * and revealed.
 */
package de.dalrivex.screen.editor.editor;

import de.dalrivex.platform.ui.utils.WorkbenchHelper;
import de.dalrivex.screen.editor.ScreenEditorPlugin;
import de.dalrivex.screen.editor.adapter.IFramePage;
import de.dalrivex.screen.editor.core.LogManager;
import de.dalrivex.screen.editor.internal.dnd.LayoutTemplateTransferDropTargetListener;
import de.dalrivex.screen.editor.internal.dnd.TextTransferDropTargetListener;
import de.dalrivex.screen.editor.internal.editor.ScreenEditor;
import de.dalrivex.screen.editor.internal.editor.ZoomConfigurationHelper;
import de.dalrivex.screen.editor.internal.editpart.NotebookLayoutEditPart;
import de.dalrivex.screen.editor.internal.editpart.NotebookPaneEditPart;
import de.dalrivex.screen.editor.internal.editpart.PartFactory;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.editor.internal.menus.LayoutContextMenuProvider;
import de.dalrivex.screen.editor.view.ThumbnailPage;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.schema.VartabEntry;
import de.dalrivex.screen.model.screen.ScreenId;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.Platform;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.util.EContentAdapter;
import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.editparts.ScalableRootEditPart;
import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.gef.ui.parts.GraphicalViewerKeyHandler;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertySheetPageContributor;

public abstract class FramePage implements ISelectionListener, ITabbedPropertySheetPageContributor, IFramePage,
		IExtensionEditorPage {

	/**
	 * ID under which createGraphicalViewer registers the viewer's context menu with the editor
	 * site.
	 */
	private static final String CONTEXT_MENU_ID = "de.dalrivex.screen.editor.contextmenu";

	/**
	 * Read by loadProperties when the viewer is created; a later change only takes effect if
	 * loadProperties runs again.
	 */
	protected double zoomFactor = 1.0;

	/**
	 * Null until createContent has built it, so the viewer-based accessors below need
	 * createContent to have run first.
	 */
	private GraphicalViewer viewer;

	private IScreenEditorAccess editor;
	/**
	 * Created by getThumbnailPage on the first ThumbnailPage adapter request, then reused.
	 */
	private ThumbnailPage thumbnailPage;
	private int index;
	private String title;

	boolean isActive;

	private FormToolkit formToolkit;

	private Composite parent;

	/**
	 * Cached on the first getContextMenuProvider call.
	 */
	private LayoutContextMenuProvider contextMenuProvider;

	/**
	 * Forwards each object of a non-empty structured selection to selectElement with reveal on;
	 * other selection kinds and empty selections are ignored. Since viewer.select replaces the
	 * selection, with several objects the last one that has an edit part stays selected.
	 */
	@Override
	public void selectionChanged(final IWorkbenchPart part, final ISelection selection) {
		if (!(selection instanceof IStructuredSelection)) {
			return;
		}

		IStructuredSelection iss = (IStructuredSelection) selection;
		if (iss.isEmpty()) {
			return;
		}

		for (Iterator<Object> it = iss.iterator(); it.hasNext();) {
			selectElement(it.next(), true);
		}
	}

	@Override
	public void setParent(final Composite parent) {
		this.parent = parent;
	}

	/**
	 * Must run on the UI thread, because errors are reported on the active shell of
	 * Display.getCurrent(); an IOException from building the viewer is shown in an error dialog
	 * and also logged.
	 */
	@Override
	public void createContent() {
		GridLayoutFactory.fillDefaults().applyTo(parent);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(parent);

		try {
			createGraphicalViewer(parent);

		} catch (IOException e1) {
			MessageDialog.openError(Display.getCurrent().getActiveShell(), Messages.error_opening_frame_title,
					NLS.bind(Messages.error_opening_frame, e1.getMessage()));
			LogManager.logError(e1.getMessage(), e1, FramePage.class);
		}

	}

	/**
	 * Only claims IFigure once a viewer exists; before that, the request falls through to the
	 * platform adapter manager.
	 */
	private boolean isFigure(final Class type) {
		return type == IFigure.class && getGraphicalViewer() != null;
	}

	/**
	 * Same guard for EditPart, which is answered with the root edit part.
	 */
	private boolean isEditPart(final Class type) {
		return type == EditPart.class && getGraphicalViewer() != null;
	}

	/**
	 * Checks the requested type in a fixed order. GraphicalViewer, EditPartViewer and
	 * ISelectionProvider all yield the same viewer, and the root edit part serves both
	 * ScalableRootEditPart and EditPart. Types not listed go to the platform adapter manager. For
	 * ZoomManager the root is cast to ScalableRootEditPart, which holds because
	 * createGraphicalViewer installs that root type.
	 */
	@Override
	public Object getAdapter(final Class type) {
		ScreenEditorPlugin.printTraceInfo("FramePage: getAdapter(" + type + ")");
		if (type == IFramePage.class) {
			return this;
		}
		if (type == GraphicalViewer.class) {
			return getGraphicalViewer();
		}
		if (type == ScalableRootEditPart.class) {
			return getGraphicalViewer().getRootEditPart();
		}
		if (isFigure(type)) {

			return ((GraphicalEditPart) getGraphicalViewer().getRootEditPart()).getFigure();
		}
		if (isEditPart(type)) {

			return getGraphicalViewer().getRootEditPart();
		}
		if (type == EditPartViewer.class) {

			return getGraphicalViewer();
		}

		if (type == ZoomManager.class) {

			return ((ScalableRootEditPart) getGraphicalViewer().getRootEditPart()).getZoomManager();
		}

		if (ThumbnailPage.class == type) {
			return getThumbnailPage();
		}
		if (Frame.class == type) {
			return getFrame();
		}

		if (ISelectionProvider.class == type) {
			return getGraphicalViewer();
		}

		return Platform.getAdapterManager().getAdapter(this, type);

	}

	private ThumbnailPage getThumbnailPage() {
		if (thumbnailPage == null) {
			thumbnailPage = new ThumbnailPage(getEditor());
		}
		return thumbnailPage;
	}

	/**
	 * Tabbed property sheets pick their tabs by this contributor ID.
	 */
	@Override
	public String getContributorId() {
		return "frame.editor";
	}

	/**
	 * Called by createGraphicalViewer after the root edit part and contents are set, passing the
	 * zoomFactor value current at that moment.
	 */
	protected void loadProperties() {
		ZoomConfigurationHelper.initZoom(zoomFactor, getGraphicalViewer());
	}

	@Override
	public void setEditor(final IScreenEditorAccess editor) {
		this.editor = editor;
	}

	@Override
	public void setPageTitle(final String title) {
		this.title = title;

	}

	@Override
	public String getPageTitle() {
		return title;
	}

	@Override
	public void setIndex(final int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * This and the other editor-backed getters below delegate to the editor without a null check,
	 * so setEditor must come first.
	 */
	@Override
	public EditDomain getEditDomain() {
		return getEditor().getEditDomain();
	}

	@Override
	public boolean isReadOnly() {
		return getEditor().getScreenEditorInput().isReadOnly();
	}

	private void setGraphicalViewer(final GraphicalViewer viewer) {
		this.viewer = viewer;
	}

	public GraphicalViewer getGraphicalViewer() {
		return viewer;
	}

	/**
	 * Needs the viewer built by createContent.
	 */
	protected Control getGraphicalControl() {
		return getGraphicalViewer().getControl();
	}

	@Override
	public IScreenContext getScreenContext() {
		return getEditor().getScreenContext();
	}

	public IScreenEditorAccess getEditor() {
		return editor;
	}

	@Override
	public abstract Frame getFrame();

	public ISelectionProvider getSelectionProvider() {
		return getGraphicalViewer();
	}

	/**
	 * Each step depends on earlier ones: the edit part factory must be set before setContents
	 * builds parts for the frame, and the content adapter is attached last, once there is a viewer
	 * to refresh.
	 */
	private GraphicalViewer createGraphicalViewer(final Composite parent) throws IOException {

		viewer = new ScrollingGraphicalViewer();
		// Registering the viewer with the edit domain lets the domain receive this viewer's input
		// events and route them to its active tool.
		viewer.setEditDomain(getEditDomain());
		getEditDomain().addViewer(viewer);
		Control control = viewer.createControl(parent);

		GridDataFactory.fillDefaults().grab(true, true).applyTo(control);
		setGraphicalViewer(viewer);
		WorkbenchHelper.getWorkbench().getHelpSystem()
				.setHelp(control, "de.dalrivex.screen.editor.mainFramePage");

		// This root type supplies the ZoomManager that getAdapter returns.
		final ScalableRootEditPart root = new ScalableRootEditPart();
		viewer.setRootEditPart(root);

		viewer.setKeyHandler(new GraphicalViewerKeyHandler(viewer));
		viewer.getControl().setBackground(ColorConstants.listBackground);

		// edit part factory
		viewer.setEditPartFactory(new PartFactory(getEditor()));

		// context menu
		ContextMenuProvider contextMenu = getContextMenuProvider(viewer);

		// The menu is registered with the editor site under CONTEXT_MENU_ID; the cast requires the
		// editor given to setEditor to be a ScreenEditor.
		viewer.setContextMenu(contextMenu);
		((ScreenEditor) getEditor()).getSite().registerContextMenu(CONTEXT_MENU_ID, contextMenu, viewer);

		// Handle Drag & Drop
		viewer.addDropTargetListener(new LayoutTemplateTransferDropTargetListener(viewer));
		viewer.addDropTargetListener(new TextTransferDropTargetListener(viewer,
				TextTransfer.getInstance()));

		// setContents has the PartFactory create edit parts for the frame, filling the edit part
		// registry that selectElement and refreshEditParts read.
		Frame frame = getFrame();
		viewer.setContents(frame);

		// Properties and listeners
		loadProperties();
		initEventHandling();
		return viewer;
	}

	/**
	 * An EContentAdapter also follows every object contained in the screen, so changes anywhere in
	 * the screen model arrive here. The call to super.notifyChanged keeps that coverage as objects
	 * are added or removed. Each call attaches one more adapter, so a second call would handle
	 * every notification twice.
	 */
	public void initEventHandling() {
		EContentAdapter adapter = new EContentAdapter() {
			@Override
			public void notifyChanged(final Notification notification) {

				handleNotification(notification);
				super.notifyChanged(notification);
			}
		};
		getEditor().getScreenEditorInput().getScreen().eAdapters().add(adapter);
	}

	/**
	 * Only SET events whose notifier is a ScreenId are acted on; subclasses can override this to
	 * react to more.
	 */
	protected void handleNotification(final Notification notification) {

		Object notifier = notification.getNotifier();

		if (notifier instanceof ScreenId) {
			switch (notification.getEventType()) {

			case Notification.SET:
				checkFormId(notification);
				break;

			}
		}
	}

	/**
	 * getFeatureID returns -1 when the changed feature is not one of ScreenId's. Of the other IDs
	 * only 1, 2 and 3 refresh the page.
	 */
	private void checkFormId(final Notification notification) {
		if (!(notification.getNotifier() instanceof ScreenId)) {
			return;
		}

		int id = notification.getFeatureID(ScreenId.class);
		if (id != -1) {
			// features of the screen id that affect the displayed frame
			switch (id) {
			case 1:
			case 2:
			case 3:
				updateFramePage();
			}

		}
	}

	/**
	 * The provider is built for the first viewer passed in and returned on every later call,
	 * whatever viewer is given then.
	 */
	public ContextMenuProvider getContextMenuProvider(final EditPartViewer viewer) {
		if (contextMenuProvider == null) {
			contextMenuProvider = new LayoutContextMenuProvider(viewer);
		}
		return contextMenuProvider;
	}

	private void updateFramePage() {
		refreshGraphicalViewer(getGraphicalViewer());
	}

	/**
	 * Refreshes the root and then each edit part in the viewer's registry, so parts at every depth
	 * update, not only the root's direct children.
	 */
	private void refreshGraphicalViewer(final GraphicalViewer viewer) {
		viewer.getRootEditPart().refresh();
		Map map = viewer.getEditPartRegistry();
		refreshEditParts(map);

	}

	/**
	 * The keys are copied to an array before the loop because refreshing a part can add or remove
	 * registry entries. A key removed in the meantime yields null from get, and the instanceof
	 * check skips it.
	 */
	private void refreshEditParts(final Map map) {
		Set keys = map.keySet();
		Object[] ar = keys.toArray();

		for (int i = 0; i < ar.length; i++) {
			Object e = map.get(ar[i]);
			if (e instanceof EditPart) {
				EditPart p = ((EditPart) e);
				p.refresh();
			}

		}

	}

	public abstract boolean canAddVariable(VartabEntry entry);

	@Override
	public void setFormToolkit(final FormToolkit formToolkit) {
		this.formToolkit = formToolkit;
	}

	public FormToolkit getFormToolkit() {
		return formToolkit;
	}

	@Override
	public void dispose() {

	}

	/**
	 * An object counts when it, or its nearest Element container, has this page's frame as its
	 * enclosing frame.
	 */
	@Override
	public boolean isElementOf(final Object o) {

		return ElementOfHelper.isElementOf(o, getFrame());

	}

	/**
	 * Activates this page through the editor first, even when no edit part is found. The object
	 * must be an Element for the cast to succeed; if it has no edit part in this viewer, only the
	 * active page changes.
	 */
	@Override
	public void selectElement(final Object o, final boolean reveal) {
		getEditor().activatePage(this);

		Element element = (Element) o;
		Map visuals = getGraphicalViewer().getEditPartRegistry();
		Object object = visuals.get(element);

		if (object instanceof EditPart) {

			EditPart ep = (EditPart) object;
			// Enclosing notebook panes are opened before selecting so that the part can be seen.
			showNotebookPanes(ep);
			getGraphicalViewer().select(ep);

			if (reveal) {
				getGraphicalViewer().reveal(ep);
			}

			ep.refresh();
		}
	}

	/**
	 * Walks from the part up to the root. Each NotebookPaneEditPart on the way asks its parent,
	 * which must be a NotebookLayoutEditPart, to show it. For example, a part in pane B of a
	 * notebook that itself sits in pane A gets B shown, then A.
	 */
	private void showNotebookPanes(final EditPart ep) {

		if (ep instanceof NotebookPaneEditPart) {
			NotebookPaneEditPart lPane = (NotebookPaneEditPart) ep;
			NotebookLayoutEditPart nep = (NotebookLayoutEditPart) lPane.getParent();
			nep.showPane(lPane);
		}

		if (ep.getParent() != null) {
			showNotebookPanes(ep.getParent());
		}

	}

}
