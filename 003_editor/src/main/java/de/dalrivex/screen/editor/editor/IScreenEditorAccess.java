/*
 * Editor-side services used by pages and helpers. FramePage takes its edit domain, input, screen
 * context and page activation from here, and a PartFinder is obtained through getPartFinder.
 * ScreenEditorAccesses finds implementations among the open editor parts.
 */
package de.dalrivex.screen.editor.editor;

import de.dalrivex.screen.editor.internal.handler.tester.ICommandsRegistry;
import de.dalrivex.screen.model.converter.IMessageContext;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

import org.eclipse.gef.EditDomain;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.jface.viewers.ISelectionProvider;

public interface IScreenEditorAccess {

	/**
	 * Constant that callers can read without an instance.
	 */
	public final static String ID = "de.dalrivex.screen.editor.ScreenEditor";

	IScreenEditorInput getScreenEditorInput();

	void setContentChanged();

	void cleanUpSave();

	IMessageContext getMessageContext();

	IVariablesContext getVariablesContext();

	IScreenContext getScreenContext();

	ZoomManager getZoomManager();

	EditPartViewer getActiveEditPartViewer();

	EditDomain getEditDomain();

	void activatePage(IExtensionEditorPage framePage);

	ISelectionProvider getSelectionProvider();

	Object getAdapter(Class adapterType);

	PartFinder getPartFinder();

	SmartScreen getSmartScreen();

	boolean shouldValidateSchema();

	ICommandsRegistry getCommandsRegistry();

}
