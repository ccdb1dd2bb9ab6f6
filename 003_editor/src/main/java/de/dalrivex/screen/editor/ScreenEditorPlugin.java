/*
 * Eclipse UI plug-in activator that keeps a static singleton, set by the constructor and cleared
 * in stop, which the static helpers use to reach the bundle and the image registry. On start it
 * creates a command activation helper and caches a debug flag read from the platform debug
 * options. Tracing, warning logging and image lookup are offered as static calls, so they work
 * only between construction and stop.
 */
package de.dalrivex.screen.editor;

import de.dalrivex.screen.editor.core.LogManager;
import de.dalrivex.screen.editor.internal.handler.tester.CommandActivationHelper;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class ScreenEditorPlugin extends AbstractUIPlugin {

	/**
	 * Images of the plug-in addressed by constant; each is registered under its name (see
	 * {@link IconsAndFonts#initializeImageRegistry(ImageRegistry)}).
	 */
	public static enum IconsEnum {
		IMG_PANE_ADD_48
	}

	private static final String OPTION_DEFAULT = "";
	/**
	 * getPluginId, isDebug(String) and getImageDescriptor dereference this, so they need a
	 * constructed plug-in that has not been stopped yet.
	 */
	private static ScreenEditorPlugin plugin;
	/**
	 * Static, so it is replaced on each start and keeps its value after stop.
	 */
	private static CommandActivationHelper COMMAND_ACTIVATION_HELPER;
	/**
	 * Cached once in start; isDebug() returns it without reading the options again.
	 */
	private static boolean debugActive = false;	
	
	public ScreenEditorPlugin() {
		plugin = this;
	}
	
	public static String getPluginId() {
		return getDefault().getBundle().getSymbolicName();
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		
		initCommandActivationHelper();
		
		// The debug flag is read from the bundle of the given context
		debugActive = isDebugInternal(OPTION_DEFAULT, context.getBundle());
	}

	private void initCommandActivationHelper() {
		COMMAND_ACTIVATION_HELPER = new CommandActivationHelper();
	}
	
	/**
	 * Instance method returning the static helper, which is null until start has run.
	 */
	public CommandActivationHelper getCommandActivationHelper() {
		return COMMAND_ACTIVATION_HELPER;
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		super.stop(context);
		plugin = null;
	}
	
	public static ScreenEditorPlugin getDefault() {
		return plugin;
	}
	
	public static boolean isDebug() {
		return debugActive;
	}

	/**
	 * Unlike isDebug(), this reads the platform option on every call.
	 */
	public static boolean isDebug(String option) {
		Bundle bundle = getDefault().getBundle();
		return isDebugInternal(option, bundle);
	}

	/**
	 * The key is the symbolic name, then "/debug", then the option; for the option "/layout" it is
	 * "<symbolic name>/debug/layout". Only a value equal to "true" ignoring case, such as "TRUE",
	 * gives true; "yes" or an unset option gives false.
	 */
	private static boolean isDebugInternal(String option, Bundle bundle) {
		String symbolicName = bundle.getSymbolicName();
		String key = symbolicName + "/debug" + option;
		String value = Platform.getDebugOption(key);
		return (value == null ? false : "true".equalsIgnoreCase(value));
	}

	public static void printTraceInfo(String msg) {
		printTraceInfo(msg, ScreenEditorPlugin.getPluginId());
	}

	/**
	 * Writes to the log and echoes to standard output with a four-space indent, but only while the
	 * flag cached at start is true.
	 */
	public static void printTraceInfo(String msg, String category) {
		if (ScreenEditorPlugin.isDebug()) {
			LogManager.logInfo(msg, ScreenEditorPlugin.class);
			System.out.println("    " + msg);
		}
	}

	public static void logWarning(String msg) {
		LogManager.logWarning(msg, ScreenEditorPlugin.class);
	}

	/**
	 * Looks up the enum constant's name, so the registry must hold an entry under exactly that
	 * name; AbstractUIPlugin creates the registry on first access and fills it through
	 * initializeImageRegistry.
	 */
	public static ImageDescriptor getImageDescriptor(IconsEnum icon) {
		return getDefault().getImageRegistry().getDescriptor(icon.name());
	}

	protected void initializeImageRegistry(ImageRegistry reg) {
		IconsAndFonts.initializeImageRegistry(reg);
	}
	
}
