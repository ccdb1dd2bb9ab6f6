package de.dalrivex.screen.editor.internal.palette;

import de.dalrivex.screen.editor.editor.FramePage;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.ui.palette.PaletteViewerProvider;
import org.eclipse.gef.ui.views.palette.PalettePage;
import org.eclipse.gef.ui.views.palette.PaletteViewerPage;

/**
 * Gives a frame page its palette for the palette view: the tools of
 * {@link PaletteUtils} (the extensions of
 * <code>de.dalrivex.screen.editor.tool</code>) in the edit domain of the
 * editor. The frame page reaches this factory through the adapter manager.
 */
public class FramePagePaletteAdapterFactory implements IAdapterFactory {

	/**
	 * PalettePage must be listed so the adapter manager routes these requests here.
	 */
	private static final Class<?>[] ADAPTERS = { PalettePage.class };

	@Override
	public <T> T getAdapter(Object adaptableObject, Class<T> adapterType) {
		// Any other object or adapter type gets null.
		if (!(adaptableObject instanceof FramePage) || adapterType != PalettePage.class) {
			return null;
		}
		FramePage framePage = (FramePage) adaptableObject;
		EditDomain editDomain = framePage.getEditDomain();
		if (editDomain == null) {
			return null;
		}
		// Each request builds a new palette and replaces the domain's root. The root is set before
		// the viewer provider is created from the domain.
		editDomain.setPaletteRoot(new PaletteUtils().createPalette(framePage));
		return adapterType.cast(new PaletteViewerPage(new PaletteViewerProvider(editDomain)));
	}

	@Override
	public Class<?>[] getAdapterList() {
		return ADAPTERS;
	}
}
