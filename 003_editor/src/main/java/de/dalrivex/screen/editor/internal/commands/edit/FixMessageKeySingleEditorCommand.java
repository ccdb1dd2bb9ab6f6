package de.dalrivex.screen.editor.internal.commands.edit;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.i18n.FixMessageKeySingleCommand;
import de.dalrivex.screen.model.converter.MessageKeyFixer;
import de.dalrivex.screen.model.core.Element;

public class FixMessageKeySingleEditorCommand extends EmfGefWrapperCommand<FixMessageKeySingleCommand> {

	public FixMessageKeySingleEditorCommand(IScreenEditorAccess screenEditorAccess) {
		super(new FixMessageKeySingleCommand(), screenEditorAccess);
		getCommand().setScreen(screenEditorAccess.getScreenContext().getScreen());
	}

	public void setElement(Element element) {
		getCommand().setElement(element);
	}

	/**
	 * Both selection hooks read the element from the wrapped command, so execute and undo leave
	 * the same element selected.
	 */
	private Element getElement() {
		return getCommand().getElement();
	}

	@Override
	protected Element getSelectedModelElementAfterExecute() {
		return getElement();
	}

	@Override
	protected Element getSelectedModelElementAfterUndo() {
		return getElement();
	}

	public void setFixingKind(MessageKeyFixer.FixingKind fixingKind) {
		getCommand().setFixingKind(fixingKind);
	}

}
