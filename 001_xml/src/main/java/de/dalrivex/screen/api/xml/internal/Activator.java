package de.dalrivex.screen.api.xml.internal;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends Plugin {

	// The shared instance
	private static Activator plugin;
	
	/**
	 * The constructor
	 */
	public Activator() {
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Set only after super.start returns, so getDefault never exposes a plug-in whose start
		// failed.
		plugin = this;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop, so log calls made during shutdown are dropped.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}
	
	/**
	 * Send info to log file.
	 * 
	 * @param msg
	 *            the message to log.
	 */
	public static void logInfo(String msg) {
		// Before start or after stop getDefault is null and the message is silently discarded, not
		// queued.
		if (getDefault()!=null) {
			// Each message is prefixed with the bundle version and a comma.
			IStatus status = new Status(IStatus.INFO, getDefault().getBundle().getSymbolicName(), 
				getDefault().getBundle().getVersion() + ", " + msg);
			getDefault().getLog().log(status);
		}
	}
	 
	/**
	 * Send warning to log file.
	 * 
	 * @param msg
	 *            the message to log.
	 */
	public static void logWarning(String msg) {
		if (getDefault()!=null) {
			IStatus status = new Status(IStatus.WARNING, getDefault().getBundle().getSymbolicName(), 
				getDefault().getBundle().getVersion() + ", " + msg);
			getDefault().getLog().log(status);
		}
	}
	 
	/**
	 * Send error to log file.
	 * 
	 * @param msg
	 *            the message to log.
	 */
	public static void logError(String msg) {
		if (getDefault()!=null) {
			IStatus status = new Status(IStatus.ERROR, getDefault().getBundle().getSymbolicName(), 
					getDefault().getBundle().getVersion() + ", " + msg);
			getDefault().getLog().log(status);
		}
	}
	 
	/**
	 * Send error to log file.
	 * 
	 * @param msg
	 *            the message to log.
	 * @param e
	 *            the Exception that caused this error
	 */
	public static void logError(String msg, Throwable e) {
		if (getDefault()!=null) {
			IStatus status = new Status(IStatus.ERROR, getDefault().getBundle().getSymbolicName(), 
					getDefault().getBundle().getVersion() + ", " + msg, e);
			getDefault().getLog().log(status);
		}
	}
}
