/*
 * Lets the user add a sub-frame button under the first selected element. It reads the current
 * screen's sub-frames and stops with an information message if there are none. Otherwise a
 * SubFrameButtonDialog offers those sub-frames, and an AddSubFrameButtonEditorCommand is built
 * from the dialog's values. The command is created and executed only after the dialog closes with
 * OK.
 */
package de.dalrivex.screen.editor.gui.internal.handler;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.gui.internal.commands.AddSubFrameButtonEditorCommand;
import de.dalrivex.screen.editor.gui.internal.dialog.SubFrameButtonDialog;
import de.dalrivex.screen.editor.gui.internal.i18n.Messages;
import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.screen.Screen;

import java.util.List;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Custom handler: Add a new SubFrame-Button.
 * 
 */
public class AddSubFrameButtonHandler extends EditPartHandler {

	@Override
	public Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
		
		// get first selected element
		Element e = getFirstSelectedElement(selection);
		// get access
		IScreenEditorAccess access = getScreenEditorAccess(event);
		Screen screen = access.getScreenContext().getScreen();
		List<Frame> subFrames = screen.getSubFrames();
		// With an empty sub-frame list there is nothing for a button to point at, so the user is
		// told and the handler returns before any dialog or command is created.
		if (subFrames.size() == 0) {
			MessageDialog.openInformation(HandlerUtil.getActiveShell(event),
					Messages.command_create_no_subframes_title, Messages.command_create_no_subframes_message);
			return null;
		}
		
		SubFrameButtonDialog dialog = new SubFrameButtonDialog(HandlerUtil.getActiveShell(event), subFrames);
		// Any result other than OK, such as cancelling or closing the dialog, skips the command,
		// so the model is left unchanged.
		if (dialog.open() == Window.OK) {
			AddSubFrameButtonEditorCommand command = new AddSubFrameButtonEditorCommand(access);
			// The element captured at the start of perform becomes the parent of the new button,
			// not whatever is selected after the dialog closes.
			command.setParentElement(e);
			// get values from dialog
			command.setMessage(dialog.getMessageText());
			command.setNumber(dialog.getSubFrameNumber());
			executeCommand(command, access);
		}
		// Null is returned on every path, so the result never signals whether a button was added.
		return null;
	}
	


}
