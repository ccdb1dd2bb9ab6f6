package de.dalrivex.screen.editor.view;

import de.dalrivex.platform.ui.utils.WorkbenchHelper;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.LightweightSystem;
import org.eclipse.draw2d.Viewport;
import org.eclipse.draw2d.parts.ScrollableThumbnail;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.editparts.ScalableRootEditPart;
import org.eclipse.jface.dialogs.IPageChangedListener;
import org.eclipse.jface.dialogs.PageChangedEvent;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.part.Page;

/**
 * This class shows the page of the thumbnail overview in the ScreenEditor GraphicViewer. Its content
 * depends on the active page of the ScreenEditor.
 * 
 * @see ScrollableThumbnail
 *
 */
public class ThumbnailPage extends Page implements IPageChangedListener, ISelectionProvider, IPartListener {

	private Control control;

	private IScreenEditorAccess editor;

	/**
	 * The figure, which contains the view of the active Page.
	 */
	private ScrollableThumbnail scrollableThumbnail = null;

	private LightweightSystem lws;

	public ThumbnailPage(IScreenEditorAccess editor) {
		super();
		this.editor = editor;
	}

	/**
	 * Builds the container with an empty canvas for the thumbnail and registers this page as part
	 * listener.
	 */
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(container);
		GridLayoutFactory.fillDefaults().applyTo(container);

		control = container;
		addEmptyThumbnail(container);
		// From here on, partActivated and partDeactivated rebuild the thumbnail.
		WorkbenchHelper.getWorkbench().getActiveWorkbenchWindow().getPartService().addPartListener(this);

	}

	private void addEmptyThumbnail(Composite container) {
		Canvas canvas = new Canvas(container, SWT.BORDER);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(canvas);
		// setThumbnail and disposeThumbnail use lws, so createControl must run before any page or
		// part event arrives.
		lws = new LightweightSystem(canvas);
	}

	/**
	 * Sets a thumbnail as the content of the lightweight system.
	 * 
	 * @param thumbnail - the thumbnail itself
	 */
	private void setThumbnail(ScrollableThumbnail thumbnail) {
		this.scrollableThumbnail = thumbnail;
		lws.setContents(thumbnail);
	}

	@Override
	public Control getControl() {
		return control;
	}

	@Override
	public void setFocus() {
		if (getControl() != null) {
			getControl().setFocus();
		}
	}

	/**
	 * As soon as the active page changes, the thumbnail changes to the new figure.
	 */
	@Override
	public void pageChanged(PageChangedEvent event) {
		// Dispose first so the old thumbnail is deactivated and stops following the previous
		// viewport. If the new page has no ScalableRootEditPart, the canvas keeps the empty
		// figure.
		disposeThumbnail();
		ScalableRootEditPart rootEditPart = (ScalableRootEditPart) editor.getAdapter(ScalableRootEditPart.class);
		createThumbnailFromFramePage(rootEditPart);
	}

	/**
	 * if the element is present, it is disposed and the content will be replaced with an empty figure.
	 */
	private void disposeThumbnail() {
		// Does nothing when no thumbnail is shown, so it can be called repeatedly.
		if (scrollableThumbnail != null) {
			scrollableThumbnail.deactivate();
			// The empty figure replaces the deactivated thumbnail so the canvas no longer paints
			// it.
			lws.setContents(new Figure());
			scrollableThumbnail = null;
		}
	}

	/**
	 * Creates and shows a thumbnail if a root edit part is present.
	 * 
	 * @param rootEditPart the root edit part of the active page, might be null
	 */
	private void createThumbnailFromFramePage(ScalableRootEditPart rootEditPart) {
		if (rootEditPart != null) {
			setThumbnail(createThumb(rootEditPart));
		}
	}

	/**
	 * creates a thumbnail with in the root figure of the active page.
	 * 
	 * @param rootEditPart the root edit part of the active page
	 * @return the new thumbnail
	 */
	private ScrollableThumbnail createThumb(ScalableRootEditPart rootEditPart) {
		// The cast expects the root figure of a ScalableRootEditPart to be a Viewport; the
		// thumbnail tracks that viewport's scroll area.
		Viewport viewport = (Viewport) rootEditPart.getFigure();

		ScrollableThumbnail thumbnail = new ScrollableThumbnail(viewport);
		// Only the printable layers are drawn, so handles and feedback are left out of the
		// overview.
		thumbnail.setSource(rootEditPart.getLayer(LayerConstants.PRINTABLE_LAYERS));
		return thumbnail;
	}

	/**
	 * Removes the part listener before the normal dispose of the Page.
	 */
	@Override
	public void dispose() {
		// Unregisters from the part service of the window active at dispose time, matching the
		// registration in createControl.
		WorkbenchHelper.getWorkbench().getActiveWorkbenchWindow().getPartService().removePartListener(this);
		super.dispose();
	}

	@Override
	public void addSelectionChangedListener(ISelectionChangedListener listener) {
	}

	/**
	 * This page never provides a selection; the listener methods do nothing.
	 */
	@Override
	public ISelection getSelection() {
		return null;
	}

	@Override
	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
	}

	@Override
	public void setSelection(ISelection selection) {
	}

	@Override
	public void partActivated(IWorkbenchPart part) {
		// Any part change rebuilds the thumbnail for this page's editor, whatever part is passed
		// in.
		disposeThumbnail();
		ScalableRootEditPart rootEditPart = (ScalableRootEditPart) editor.getAdapter(ScalableRootEditPart.class);
		createThumbnailFromFramePage(rootEditPart);
	}

	@Override
	public void partBroughtToTop(IWorkbenchPart part) {
	}

	@Override
	public void partClosed(IWorkbenchPart part) {
	}

	@Override
	public void partDeactivated(IWorkbenchPart part) {
		disposeThumbnail();
		ScalableRootEditPart rootEditPart = (ScalableRootEditPart) editor.getAdapter(ScalableRootEditPart.class);
		createThumbnailFromFramePage(rootEditPart);
	}

	@Override
	public void partOpened(IWorkbenchPart part) {
	}
}
