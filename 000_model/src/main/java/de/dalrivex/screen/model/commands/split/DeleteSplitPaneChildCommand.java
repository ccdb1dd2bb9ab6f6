/*
 * Adapts the generic container-element delete to a split pane. The split pane becomes the parent
 * and the page element the element to delete; all deletion logic is inherited.
 */
package de.dalrivex.screen.model.commands.split;

import de.dalrivex.screen.model.commands.element.DeleteContainerElementCommand;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.SplitPane;

/**
 * Deletes an element of a split pane.
 */
public class DeleteSplitPaneChildCommand extends DeleteContainerElementCommand {

	public void setSplitPane(SplitPane splitPane) {
		setParent(splitPane);
	}

	public Element getPageElement() {
		return getElement();
	}

	public void setPageElement(Element pageElement) {
		setElement(pageElement);
	}
}
