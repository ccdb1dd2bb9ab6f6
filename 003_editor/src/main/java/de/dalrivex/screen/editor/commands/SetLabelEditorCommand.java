package de.dalrivex.screen.editor.commands;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.label.SetLabelCommand;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.messages.MessageEntry;

import org.eclipse.emf.ecore.EObject;

/**
 * Wrapper class around {@link SetLabelCommand}.<br>
 * Provides information to the UI (e.g. selection) and allows to update it.
 */
public class SetLabelEditorCommand extends EmfGefWrapperCommand<SetLabelCommand> {

	private Object parent = null;

	public SetLabelEditorCommand(IScreenEditorAccess screenEditorAccess) {
		super(new SetLabelCommand(), screenEditorAccess);
	}

	/**
	 * Sets the label to be added to the provided {@link HasMessage} element.
	 * @param label The {@link MessageEntry} ("label") which contains the new label's text
	 */
	public void setLabel(MessageEntry label) {
		this.getCommand().setLabel(label);
	}

	/**
	 * Set the object for which the label context the label is set
	 * @param hasMessage The {@link HasMessage}
	 */
	public void setHasMessage(HasMessage hasMessage) {
		this.getCommand().setHasMessage(hasMessage);
	}

	@Override
	public void doExecute() {
		// The container is taken before executing, so undo refreshes the container from that
		// moment. The cast requires the HasMessage to be an EObject.
		parent = ((EObject)getCommand().getHasMessage()).eContainer();
		super.doExecute();
	}

	@Override
	protected void doUndo() {
		super.doUndo();
		// Refreshes after undo so the UI shows the restored label on both the container and the
		// element.
		refreshAll(parent, this.getCommand().getHasMessage());
	}

}
