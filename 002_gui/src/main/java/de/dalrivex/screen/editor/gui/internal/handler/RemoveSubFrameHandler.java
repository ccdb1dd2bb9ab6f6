/*
 * Lets the user pick one of the screen's sub-frames by its index and removes it through a
 * RemoveSubFrameEditorCommand, all inside a synchronous run on the current display. The sub-frame
 * indexes fill the dialog's choices. The chosen number is mapped back to its Frame. If any
 * sub-frame buttons are tied to that index, a second question asks whether they should be removed
 * too.
 */
package de.dalrivex.screen.editor.gui.internal.handler;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.gui.internal.commands.RemoveSubFrameEditorCommand;
import de.dalrivex.screen.editor.gui.internal.dialog.SubFrameDialog;
import de.dalrivex.screen.editor.gui.internal.i18n.Messages;
import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.core.SubFrameButton;

import java.util.Collections;
import java.util.List;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;

/**
 * Command handler to remove a Sub-frame of a Screen
 * 
 */
public class RemoveSubFrameHandler extends EditPartHandler {

	@Override
	public Object perform(final IStructuredSelection selection, final ExecutionEvent event)
			throws ExecutionException {
		Display.getCurrent().syncExec(new Runnable() {

			@Override
			public void run() {
				// Without an open screen editor there is nothing to edit, so no dialog is shown.
				final IScreenEditorAccess editor = getScreenEditorAccess(event);
				if (editor == null) {
					return;
				}

				final SubFrameDialog dialog = new SubFrameDialog(Display.getCurrent().getActiveShell(),
						Messages.subframe_delete, Messages.subframe_delete_select_from_list);

				final List<Frame> subFrames = editor.getScreenContext().getScreen().getSubFrames();
				// Position i in this array matches position i in subFrames, so frames with indexes
				// 2 and 5 become the choices "2" and "5".
				String[] subFrameNumbers = new String[subFrames.size()];
				for (int i = 0; i < subFrameNumbers.length; i++) {
					subFrameNumbers[i] = String.valueOf((subFrames.get(i)).getIndex());
				}
				dialog.setSubFrameNumbers(subFrameNumbers);
				
				if (dialog.open() == Window.OK) {
					final int subFrameNumber = dialog.getSubFrameNumber();
					Frame frame = null;
					// Matches by frame index, not list position, so choosing "5" finds the frame
					// whose getIndex() is 5 even if it sits second in the list.
					for (int i = 0; i < subFrames.size(); i++) {
						if (subFrames.get(i).getIndex() == subFrameNumber) {
							frame = subFrames.get(i);
							break;
						}
					}
					// If no frame carries the chosen number, the command is neither built nor run.
					if (frame == null) {
						return;
					}
					final List<SubFrameButton> foundButtons = editor.getScreenContext().getScreen()
							.findSubFrameButtons(frame.getIndex());
					final RemoveSubFrameEditorCommand command = new RemoveSubFrameEditorCommand(editor);
					command.setSubFrame(frame);
					// Buttons are set only when some button references this sub-frame; otherwise
					// setButtons is not called at all.
					if (foundButtons.size() > 0) {
						// dialog ok = buttons should be deleted
						if (MessageDialog.openQuestion(Display.getCurrent().getActiveShell(),
								Messages.command_remove_sub_frame_button_error_title,
								Messages.command_remove_sub_frame_button_error_message)) {
							command.setButtons(foundButtons);
						} else {
							// Answering no still removes the sub-frame, but passes an empty button
							// list so the found buttons are not handed to the command.
							command.setButtons(Collections.<SubFrameButton> emptyList());
						}
					}
					executeCommand(command, editor);
				}
			}
		});
		return null;
	}

}
