package de.dalrivex.screen.editor.internal.editpart.policies;

import de.dalrivex.screen.editor.commands.CreatePageElementCommand;
import de.dalrivex.screen.editor.commands.InitElementHelper;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ElementContainer;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.CreateRequest;

/**
 * Layout policy of a notebook pane: an element of the palette dropped on the
 * pane is added to it; the children of the pane are not dragged.
 */
public class NotebookPaneLayoutEditPolicy extends FixedChildrenLayoutEditPolicy {

	private final InitElementHelper initElementHelper = new InitElementHelper();

	public NotebookPaneLayoutEditPolicy(IScreenEditorAccess screenEditorAccess) {
		super(screenEditorAccess);
	}

	@Override
	protected Command getCreateCommand(CreateRequest request) {
		Object newObject = request.getNewObject();
		// Anything that is not an Element, or a host whose model is not an ElementContainer, gets
		// no command.
		if (!(newObject instanceof Element) || !(getHost().getModel() instanceof ElementContainer)) {
			return null;
		}
		Element element = (Element) newObject;
		// If the element cannot be initialized, no command is returned and the drop is refused.
		if (!initElementHelper.initElement(element, getScreenEditorAccess())) {
			return null;
		}
		CreatePageElementCommand command = new CreatePageElementCommand(getScreenEditorAccess());
		command.setElementContainer((ElementContainer) getHost().getModel());
		command.setPageElement(element);
		// -1 is passed instead of a position derived from the drop location.
		command.setIndex(-1);
		return command;
	}
}
