package de.dalrivex.platform.ui.tab;

import org.eclipse.swt.widgets.Composite;

/**
 * Stand-in for the platform UI library (outside code that cannot be had): one tab of a
 * {@link VerticalTabFolder} with its title and page.
 */
public class VerticalTabItem {

	private final String text;

	private final Composite control;

	/**
	 * Adds a tab to the folder.
	 * 
	 * @param folder the folder
	 * @param text the title of the tab
	 * @param control the page of the tab, a child of {@link VerticalTabFolder#getItemsComposite()}
	 */
	public VerticalTabItem(VerticalTabFolder folder, String text, Composite control) {
		this.text = text;
		this.control = control;
		folder.addItem(this);
	}

	public String getText() {
		return text;
	}

	public Composite getControl() {
		return control;
	}
}
