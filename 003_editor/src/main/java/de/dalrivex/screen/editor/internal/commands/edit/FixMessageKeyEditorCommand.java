package de.dalrivex.screen.editor.internal.commands.edit;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.i18n.FixMessageKeyCommand;
import de.dalrivex.screen.model.converter.MessageKeyFixer;
import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.HasMessage;

public class FixMessageKeyEditorCommand extends EmfGefWrapperCommand<FixMessageKeyCommand> {

	public FixMessageKeyEditorCommand(IScreenEditorAccess screenEditorAccess) {
		super(new FixMessageKeyCommand(), screenEditorAccess);
		getCommand().setScreen(screenEditorAccess.getScreenContext().getScreen());
	}

	public void setFixingKind(MessageKeyFixer.FixingKind fixingKind) {
		getCommand().setFixingKind(fixingKind);
	}

	public void setConnectedElement(ConnectedElement connectedElement) {
		getCommand().setConnectedElement(connectedElement);
	}

	/**
	 * Read back from the wrapped command, so selection follows whatever connected element was set
	 * there.
	 */
	private ConnectedElement getConnectedElement() {
		return getCommand().getConnectedElement();
	}

	public void setHasMessage(HasMessage message) {
		getCommand().setHasMessage(message);
	}

	@Override
	protected Element getSelectedModelElementAfterExecute() {
		// Execute and undo both select the connected element, so the selection does not move
		// either way.
		return getConnectedElement();
	}

	@Override
	protected Element getSelectedModelElementAfterUndo() {
		return getConnectedElement();
	}

}
