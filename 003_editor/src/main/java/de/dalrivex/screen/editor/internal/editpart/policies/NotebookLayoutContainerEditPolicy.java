package de.dalrivex.screen.editor.internal.editpart.policies;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.internal.commands.pane.AddPaneEditorCommand;
import de.dalrivex.screen.editor.internal.commands.pane.RemovePaneEditorCommand;

import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;

/**
 * Container policy of a notebook layout: its children are the panes, which
 * are added by the pane commands, not created by a tool. It answers the
 * requests of the add and close buttons of the notebook (request types
 * {@link AddPaneEditorCommand#ID}, {@link RemovePaneEditorCommand#ID}) with
 * the command, which the button completes.
 */
public class NotebookLayoutContainerEditPolicy extends ContainerEditPolicy {

	public NotebookLayoutContainerEditPolicy(IScreenEditorAccess screenEditorAccess) {
		super(screenEditorAccess);
	}

	@Override
	public Command getCommand(Request request) {
		// Checked before creating the command, so a read-only screen gets no command for the
		// button.
		if (AddPaneEditorCommand.ID.equals(request.getType()) && !isReadOnly()) {
			// A new command for each request. The requesting button completes it before it is run.
			return new AddPaneEditorCommand(getScreenEditorAccess());
		}
		if (RemovePaneEditorCommand.ID.equals(request.getType()) && !isReadOnly()) {
			return new RemovePaneEditorCommand(getScreenEditorAccess());
		}
		// Every other request type goes to the container policy, which also refuses in a read-only
		// screen.
		return super.getCommand(request);
	}
}
