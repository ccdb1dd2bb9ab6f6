/*
 * Adds a new sub-frame whose number is not used yet by the current screen. The work runs inside
 * Display.syncExec. It builds the candidate numbers "0" to "9" and drops those already taken by
 * existing sub-frame indexes. The remaining numbers are offered in a SubFrameDialog. On OK it
 * executes an AddSubFrameEditorCommand with the chosen number and the default sub-screen page name
 * from the preferences.
 */
package de.dalrivex.screen.editor.gui.internal.handler;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.gui.internal.commands.AddSubFrameEditorCommand;
import de.dalrivex.screen.editor.gui.internal.dialog.SubFrameDialog;
import de.dalrivex.screen.editor.gui.internal.i18n.Messages;
import de.dalrivex.screen.editor.gui.internal.preferences.SubFramePreferencePage;
import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.model.core.Frame;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;

/**
 * Custom handler: Add a new SubFrame.
 * 
 */
public class AddSubFrameHandler extends EditPartHandler {

	@Override
	public Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {

		Display.getCurrent().syncExec(new Runnable() {
			public void run() {
				final IScreenEditorAccess access = getScreenEditorAccess(event);
				// Without editor access the runnable returns silently, before any dialog is
				// created.
				if (access == null) {
					return;
				}

				// create dialog
				SubFrameDialog dialog = new SubFrameDialog(Display.getCurrent().getActiveShell(),
						Messages.subframe_add, Messages.subframe_add_select_from_list);
				// set subframe numbers
				List<Frame> subFrames = access.getScreenContext().getScreen().getSubFrames();
				final List<String> subFrameNumbers = new ArrayList<String>();

				// The candidates are fixed to the ten strings "0" to "9", so this dialog can offer
				// at most ten sub-frame numbers.
				for (int i = 0; i < 10; i++) {
					subFrameNumbers.add(String.valueOf(i));
				}
				// Removal is by string equality. For example, existing indexes 0 and 3 leave "1",
				// "2" and "4" to "9". An index outside 0–9 matches no candidate and is ignored.
				for (int i = 0; i < subFrames.size(); i++) {
					String number = String.valueOf(subFrames.get(i).getIndex());
					subFrameNumbers.remove(number);
				}
				// If all ten numbers are taken, an empty array is handed to the dialog.
				dialog.setSubFrameNumbers(subFrameNumbers.toArray(new String[subFrameNumbers.size()]));
				if (dialog.open() != Window.OK) {
					return;
				}
				AddSubFrameEditorCommand command = new AddSubFrameEditorCommand(access);
				// The number is read only after the dialog returned OK.
				int subFrameNumber = dialog.getSubFrameNumber();
				command.setSubFrameNumber(subFrameNumber);
				// The page name is not asked from the user; it comes from the sub-frame preference
				// page's default.
				String defaultPageName = SubFramePreferencePage.getDefaultSubScreenPageName();
				command.setSubFramePageName(defaultPageName);

				executeCommand(command, access);
			}
		});
		// syncExec blocks until the runnable has finished, so the dialog and command have
		// completed when null is returned.
		return null;

	}



}
