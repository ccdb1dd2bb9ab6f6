package de.dalrivex.screen.model.commands.split;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.SplitPane;

import org.eclipse.emf.ecore.EObject;

/**
 * Deletes an element of a split pane.
 */
public class DeleteSplitPaneChildCommand extends AbstractModelCommand {

	private SplitPane splitPane;
	private Element pageElement;

	public SplitPane getParent() {
		return splitPane;
	}

	public void setSplitPane(SplitPane splitPane) {
		this.splitPane = splitPane;
	}

	public Element getPageElement() {
		return pageElement;
	}

	public void setPageElement(Element pageElement) {
		this.pageElement = pageElement;
	}

	@Override
	protected EObject getContext() {
		return splitPane;
	}

	@Override
	protected boolean prepare() {
		return splitPane != null && pageElement != null && splitPane.getElements().contains(pageElement);
	}

	@Override
	protected void doExecute() {
		splitPane.getElements().remove(pageElement);
	}
}
