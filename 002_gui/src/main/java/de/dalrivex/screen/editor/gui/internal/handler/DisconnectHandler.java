package de.dalrivex.screen.editor.gui.internal.handler;

import de.dalrivex.platform.ui.utils.WorkbenchHelper;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editor.IScreenEditorInput;
import de.dalrivex.screen.editor.gui.internal.input.ScreenEditorEdpInput;
import de.dalrivex.tools.connector.edp.extensions.IDisconnectHandler;

import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;

/** Handler for disconnection of a connection from ERP server.
 * Is currently used for closing all screen tabs, which are opened for that
 * connection.
 */
public class DisconnectHandler implements IDisconnectHandler {

	/** Indicator for blocking the disconnection.
	 */
	protected boolean noVeto = true;

	/** Called by the platform before a disconnection takes place.
	 * Runs through all open screen editors for the connection and
	 * tries to close it. Any cancel during close interrupts the 
	 * disconnection procedure.
	 */
	public boolean aboutToDisconnect(String name) {
		// Returns false at the first editor whose close is cancelled, which vetoes the disconnect.
		// Editors closed before that point stay closed. Editors not yet instantiated
		// (getEditor(false) returns null) are skipped, and connections are compared by name.
		IWorkbenchPage page = WorkbenchHelper.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		for (IEditorReference editorRef: page.getEditorReferences()) {
			IEditorPart editor = editorRef.getEditor(false);
			if (editor instanceof IScreenEditorAccess) {
				IScreenEditorAccess ea = (IScreenEditorAccess) editor;
				IScreenEditorInput screenEditorInput = ea.getScreenEditorInput();
				if (screenEditorInput instanceof ScreenEditorEdpInput) {
					ScreenEditorEdpInput si = (ScreenEditorEdpInput) screenEditorInput;
					if (si.getConnection().getName().equals(name)) {
						if (page.closeEditor((IEditorPart)ea, true)) {
							// editor closed
						} else {
							return false;
						}
					}
				}
			}
		}
		return true;
	}

}
