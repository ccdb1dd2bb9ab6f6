package de.dalrivex.screen.editor.gui;

import de.dalrivex.screen.editor.gui.internal.IconsAndFonts;
import de.dalrivex.tools.connector.LogManager;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The plug-in of the Screen Editor's ERP side.
 */
public class Activator extends AbstractUIPlugin {

	/**
	 * Images of the plug-in addressed by constant; each is registered under its name (see
	 * {@link IconsAndFonts#initializeImageRegistry(ImageRegistry)}).
	 */
	public static enum IconsEnum {
		IMG_PATH
	}

	private static Activator plugin;

	public Activator() {
		// Set here as well as in start, so getDefault works as soon as the plug-in object exists.
		plugin = this;
	}

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// After stop, getDefault returns null, and getPluginId and getImageDescriptor throw a
		// NullPointerException.
		plugin = null;
		super.stop(context);
	}

	/**
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}

	/**
	 * @return the symbolic name of the plug-in
	 */
	public static String getPluginId() {
		return getDefault().getBundle().getSymbolicName();
	}

	public static ImageDescriptor getImageDescriptor(IconsEnum icon) {
		// Looked up by the constant's name, so the registry must hold each image under exactly
		// that name.
		return getDefault().getImageRegistry().getDescriptor(icon.name());
	}

	@Override
	protected void initializeImageRegistry(ImageRegistry reg) {
		// AbstractUIPlugin calls this once, when the registry is first requested.
		IconsAndFonts.initializeImageRegistry(reg);
	}

	public static void logInfo(String message) {
		LogManager.logInfo(message, Activator.class);
	}

	public static void logError(String message) {
		LogManager.logError(message, Activator.class);
	}

	public static void logError(String message, Throwable exception) {
		LogManager.logError(message, exception, Activator.class);
	}
}
