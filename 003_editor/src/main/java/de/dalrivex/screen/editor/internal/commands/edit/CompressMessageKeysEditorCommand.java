/*
 * Editor wrapper for CompressMessageKeysCommand: the constructor binds it to the editor's current
 * screen, and setIso passes on the ISO code the wrapped command works with.
 */
package de.dalrivex.screen.editor.internal.commands.edit;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.i18n.CompressMessageKeysCommand;

public class CompressMessageKeysEditorCommand extends EmfGefWrapperCommand<CompressMessageKeysCommand> {

	public CompressMessageKeysEditorCommand(IScreenEditorAccess screenEditorAccess) {
		super(new CompressMessageKeysCommand(), screenEditorAccess);
		getCommand().setScreen(screenEditorAccess.getScreenContext().getScreen());
	}
	
	public void setIso(String iso) {
		getCommand().setIso(iso);
	}

}
