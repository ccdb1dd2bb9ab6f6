/*
 * Removes the main frame of the screen in the editor after the user confirms. As when adding a
 * frame, the steps run in a Runnable passed to Display.syncExec on the current display. The
 * runnable stops without a command when no editor access is found or the user declines. Otherwise
 * it runs a RemoveMainFrameEditorCommand through executeCommand.
 */
package de.dalrivex.screen.editor.internal.handler.screen;

import de.dalrivex.platform.ui.utils.ShellHelper;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.editor.internal.commands.screen.RemoveMainFrameEditorCommand;
import de.dalrivex.screen.editor.internal.i18n.Messages;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Display;

public class RemoveMainFrameHandler extends EditPartHandler {

	@Override
	public Object perform(final IStructuredSelection selection, final ExecutionEvent event) throws ExecutionException {


        Display.getCurrent().syncExec(new Runnable() {

            @Override
            public void run() {
                

                IScreenEditorAccess screenEditorAccess = getScreenEditorAccess(event);
                if (screenEditorAccess == null) {
                    return;
                }

                // The parent shell for the confirmation comes from ShellHelper, not from the
                // execution event.
                if (!MessageDialog.openConfirm(ShellHelper.getShell(), Messages.remove_main_frame_title,
                        Messages.remove_main_frame_message)) {
                    return;
                }

                // The command receives only the editor access; nothing from the selection is
                // passed on, since this handler never reads the selection.
                RemoveMainFrameEditorCommand command = new RemoveMainFrameEditorCommand(screenEditorAccess);
                executeCommand(command, screenEditorAccess);



            }
        });



		return null;
	}

}
