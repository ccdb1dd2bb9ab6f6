package de.dalrivex.screen.editor.internal.commands.edit;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.i18n.FixMessagesCommand;
import de.dalrivex.screen.model.converter.MessageKeyFixer;

public class FixMessagesEditorCommand extends EmfGefWrapperCommand<FixMessagesCommand> {

	public FixMessagesEditorCommand(IScreenEditorAccess screenEditorAccess) {
		super(new FixMessagesCommand(), screenEditorAccess);
		// The screen is bound at construction; the fixing kind is the only other input, and no
		// single element is passed.
		getCommand().setScreen(screenEditorAccess.getScreenContext().getScreen());
	}
	
	public void setFixingKind(MessageKeyFixer.FixingKind fixingKind) {
		getCommand().setFixingKind(fixingKind);
	}

}
