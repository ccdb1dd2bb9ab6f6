package de.dalrivex.platform.ui.utils;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Stand-in for the platform UI library (outside code that cannot be had): finds a shell to open
 * dialogs on.
 */
public class ShellHelper {

	/**
	 * @return the active shell, else the shell of the workbench window, else <code>null</code>
	 */
	public static Shell getShell() {
		Display display = Display.getCurrent();
		if (display == null) {
			display = Display.getDefault();
		}
		Shell shell = display.getActiveShell();
		if (shell != null) {
			return shell;
		}
		IWorkbenchWindow window = WorkbenchHelper.getWorkbenchWindow();
		return window == null ? null : window.getShell();
	}
}
