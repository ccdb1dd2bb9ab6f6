/*
 * Sets up the initial workbench layout: the editor area is shown, and the layout is not fixed, so
 * users may rearrange it.
 */
package de.dalrivex.screen.editor.internal.perspective;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class Perspective implements IPerspectiveFactory {

	@Override
	public void createInitialLayout(IPageLayout layout) {
		layout.setEditorAreaVisible(true);
		layout.setFixed(false);
	}
}
