package de.dalrivex.platform.ui.utils;

import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Stand-in for the platform UI library (outside code that cannot be had): access to the running
 * workbench.
 */
public class WorkbenchHelper {

	/** @return the running workbench */
	public static IWorkbench getWorkbench() {
		return PlatformUI.getWorkbench();
	}

	/**
	 * @return the active workbench window, else the first one, else <code>null</code>
	 */
	public static IWorkbenchWindow getWorkbenchWindow() {
		IWorkbench workbench = getWorkbench();
		IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
		if (window == null && workbench.getWorkbenchWindowCount() > 0) {
			window = workbench.getWorkbenchWindows()[0];
		}
		return window;
	}
}
