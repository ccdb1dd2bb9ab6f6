package de.dalrivex.screen.editor.internal.editpart.propertytab;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;

import org.eclipse.ui.views.properties.tabbed.ITabbedPropertySheetPageContributor;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

/**
 * The tabbed properties of the screen editor; its sections reach the editor
 * through it.
 */
public class ScreenEditorPropertySheetPage extends TabbedPropertySheetPage {

	private final ITabbedPropertySheetPageContributor contributor;

	public ScreenEditorPropertySheetPage(ITabbedPropertySheetPageContributor contributor) {
		super(contributor);
		this.contributor = contributor;
	}

	/**
	 * @return the editor that contributes the properties, null if it is no
	 *         screen editor
	 */
	public IScreenEditorAccess getScreenEditorAccess() {
		// The instanceof check also covers a null contributor.
		if (contributor instanceof IScreenEditorAccess) {
			// Sections use this to reach the editor. Other contributors give null, which callers
			// must handle.
			return (IScreenEditorAccess) contributor;
		}
		return null;
	}
}
