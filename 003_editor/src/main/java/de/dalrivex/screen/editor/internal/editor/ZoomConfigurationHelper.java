package de.dalrivex.screen.editor.internal.editor;

import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.RootEditPart;
import org.eclipse.gef.editparts.ScalableRootEditPart;
import org.eclipse.gef.editparts.ZoomManager;

/**
 * Configures the zoom of a frame page: the zoom levels the zoom in/out
 * commands step through and the initial zoom.
 */
public class ZoomConfigurationHelper {

	/** zoom levels offered by zoom in / zoom out */
	static final double[] ZOOM_LEVELS = { 0.25, 0.5, 0.75, 1.0, 1.25, 1.5, 2.0, 2.5, 3.0, 4.0 };

	/**
	 * Only static methods; never instantiated.
	 */
	private ZoomConfigurationHelper() {
	}

	/**
	 * sets the zoom levels and the zoom of the viewer.
	 * 
	 * @param zoom
	 *            the initial zoom (1.0 = 100%)
	 * @param viewer
	 *            a viewer with a {@link ScalableRootEditPart}
	 */
	public static void initZoom(double zoom, GraphicalViewer viewer) {
		if (viewer == null) {
			return;
		}
		RootEditPart root = viewer.getRootEditPart();
		// A null viewer or a root without a ZoomManager leaves the zoom unchanged.
		if (!(root instanceof ScalableRootEditPart)) {
			return;
		}
		ZoomManager zoomManager = ((ScalableRootEditPart) root).getZoomManager();
		// Levels are set before the zoom, so the zoom is applied against these levels.
		zoomManager.setZoomLevels(ZOOM_LEVELS);
		zoomManager.setZoom(zoom);
	}
}
