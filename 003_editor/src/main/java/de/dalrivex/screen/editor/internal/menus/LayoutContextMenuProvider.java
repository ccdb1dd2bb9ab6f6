/*
 * Builds the context menu of a GEF viewer, giving it only GEF's standard action groups as named
 * slots.
 */
package de.dalrivex.screen.editor.internal.menus;

import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.jface.action.IMenuManager;

/**
 * {@link ContextMenuProvider} adding the standard GEF action groups.
 */
public class LayoutContextMenuProvider extends ContextMenuProvider {


	public LayoutContextMenuProvider(EditPartViewer viewer) {
		super(viewer);
	}

	@Override
	public void buildContextMenu(IMenuManager manager) {
		// No actions are added here, only the empty named groups that actions can be placed into.
		GEFActionConstants.addStandardActionGroups(manager);
	}

}
