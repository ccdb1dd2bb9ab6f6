/*
 * Writes info, warning and error entries to the Eclipse platform log of the OSGi bundle that
 * loaded the given class. Each method builds a Status whose plugin id is the bundle's symbolic
 * name, and it prefixes the message with the bundle version, for example "1.2.0, message". When
 * the class was not loaded from a bundle, getBundle returns null and the message is silently
 * dropped.
 */
package de.dalrivex.tools.connector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

public class LogManager {
	
	public static void logInfo(String message, Class<?> clazz) {
		Bundle bundle = FrameworkUtil.getBundle(clazz);
		if (bundle != null) {
			IStatus status = new Status(IStatus.INFO, 
					bundle.getSymbolicName(), 
					bundle.getVersion() + ", " + message); //$NON-NLS-1$
			Platform.getLog(bundle).log(status);
		}
	} 
	
	public static void logWarning(String message, Class<?> clazz) {
		Bundle bundle = FrameworkUtil.getBundle(clazz);
		if (bundle != null) {
			IStatus status = new Status(IStatus.WARNING, 
					bundle.getSymbolicName(), 
					bundle.getVersion() + ", " + message); //$NON-NLS-1$
			Platform.getLog(bundle).log(status);
		}
	} 
	
	public static void logError(String message, Class<?> clazz) {
		Bundle bundle = FrameworkUtil.getBundle(clazz);
		if (bundle != null) {
			IStatus status = new Status(IStatus.ERROR, 
					bundle.getSymbolicName(), 
					bundle.getVersion() + ", " + message); //$NON-NLS-1$
			Platform.getLog(bundle).log(status);
		}
	}
	
	/**
	 * Works like the two-argument error method but attaches the throwable, so the log entry keeps
	 * its stack trace.
	 */
	public static void logError(String message, Throwable exception, Class<?> clazz) {
		Bundle bundle = FrameworkUtil.getBundle(clazz);
		if (bundle != null) {
			IStatus status = new Status(IStatus.ERROR, 
					bundle.getSymbolicName(), 
					bundle.getVersion() + ", " + message, exception); //$NON-NLS-1$
			Platform.getLog(bundle).log(status);
		}
	}
}
