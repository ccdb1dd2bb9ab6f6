package de.dalrivex.screen.editor.commands;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.element.MovePageElementCommand;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ElementContainer;

/**
 * Wrapper class around {@link MovePageElementCommand}.<br>
 * Provides information to the UI (e.g. selection) and allows to update it.
 */
public class MovePageElementEditorCommand extends EmfGefWrapperCommand<MovePageElementCommand> {

	/**
	 * Each editor command owns a fresh MovePageElementCommand. Element, target container and index
	 * must be set before execution.
	 */
	public MovePageElementEditorCommand(IScreenEditorAccess screenEditorAccess) {
		super(new MovePageElementCommand(), screenEditorAccess);
	}

	@Override
	protected Element getSelectedModelElementAfterExecute() {
		// After the move the moved element itself is selected.
		return this.getCommand().getElement();
	}

	@Override
	protected Element getSelectedModelElementAfterUndo() {
		// After undo the element is back in its source container, so that container is selected
		// instead.
		return this.getCommand().getSourceElementContainer();
	}

	/**
	 * Set the PageElement which was moved by this command
	 * @param sourcePageElement The element to be moved
	 */
	public void setElement(Element sourcePageElement) {
		this.getCommand().setElement(sourcePageElement);
	}

	/**
	 * Set the target ElementContainer which the PageElement will be placed in.
	 * @param elementContainer The ElementContainer which will contain the element after execution
	 */
	public void setTargetElementContainer(ElementContainer elementContainer) {
		this.getCommand().setTargetElementContainer(elementContainer);
	}

	/**
	 * Set the target index to which the PageElement will be placed at in the target ElementContainer.
	 * @param targetIndex The index at which the element will be placed in the container
	 */
	public void setTargetIndex(int targetIndex) {
		this.getCommand().setTargetIndex(targetIndex);
	}

}
