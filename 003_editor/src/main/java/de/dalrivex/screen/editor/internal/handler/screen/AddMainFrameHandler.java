/*
 * Asks the user for a page name and adds a main frame with that label to the screen open in the
 * editor. The work runs inside Display.syncExec on the current display, so the dialog and the
 * command run on the UI thread while perform waits for them. If no editor access is found, or the
 * dialog closes without OK, the runnable ends without creating a command.
 */
package de.dalrivex.screen.editor.internal.handler.screen;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.editor.internal.commands.screen.AddMainFrameEditorCommand;
import de.dalrivex.screen.editor.internal.i18n.Messages;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;

public class AddMainFrameHandler extends EditPartHandler {

	@Override
	public Object perform(final IStructuredSelection selection, final ExecutionEvent event) throws ExecutionException {


	    // Display.getCurrent() is non-null only on a thread that owns a display, so perform must
	    // be called on the UI thread. From that thread, syncExec runs the runnable at once.
	    Display.getCurrent().syncExec(new Runnable() {
            
            @Override
            public void run() {
                
                

                IScreenEditorAccess screenEditorAccess = getScreenEditorAccess(event);
                if (screenEditorAccess == null) {
                    return;
                }

                InputDialog id = new InputDialog(Display.getCurrent().getActiveShell(), Messages.main_frame_page_name_title,
                        Messages.main_frame_page_name_question, Messages.main_frame_page_name_default, null);

                // This default is never used as the label, because a non-OK result returns first
                // and an OK result overwrites it with the dialog value.
                String value = Messages.main_frame_page_name_default;

                if (id.open() != Window.OK) {
                    return;
                }

                
                
                

                // The dialog was given no validator, so any text, including an empty string,
                // becomes the label.
                value = id.getValue();




                AddMainFrameEditorCommand command = new AddMainFrameEditorCommand(screenEditorAccess);
                command.setLabelText(value);

                executeCommand(command, screenEditorAccess);
            }
        });





		return null;
	}

}
