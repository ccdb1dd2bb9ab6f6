/*
 * Marks a screen editor as changed whenever its command stack reports a command, except for zoom
 * and copy commands. Each stack event is handled later on the UI thread through asyncExec. There
 * the command is traced and then filtered before the editor's content-changed flag is set.
 */
package de.dalrivex.screen.editor.internal.editor;

import de.dalrivex.screen.editor.ScreenEditorPlugin;
import de.dalrivex.screen.editor.internal.commands.creation.CopyCommand;
import de.dalrivex.screen.editor.internal.commands.screen.ZoomInCommand;
import de.dalrivex.screen.editor.internal.commands.screen.ZoomOutCommand;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStackEvent;
import org.eclipse.gef.commands.CommandStackEventListener;

/**
 * This listener is used to set the dirty state of a screen editor.
 */
public class ScreenEditorCommandStackEventListener implements CommandStackEventListener {

	ScreenEditor editor;

	/**
	 * Constructs a listener with the given editor.
	 *
	 * @param editor
	 *            ScreenEditor
	 */
	public ScreenEditorCommandStackEventListener(ScreenEditor editor) {
		this.editor = editor;
	}

	protected ScreenEditor getEditor() {
		return this.editor;
	}

	@Override
	public void stackChanged(final CommandStackEvent event) {
		// zoom and copy commands do not mark the editor as changed
		getEditor().getSite().getShell().getDisplay().asyncExec(new Runnable() {
			@Override
			public void run() {
				// Events that carry no command end here, without tracing or marking the editor.
				Command command = event.getCommand();
				if (command == null) {
					return;
				}
				if (event.isPreChangeEvent()) {
					ScreenEditorPlugin.printTraceInfo("Command '" + command.getLabel() + "' before execution.");
				}
				if (event.isPostChangeEvent()) {
					ScreenEditorPlugin.printTraceInfo("Command '" + command.getLabel() + "' after execution.");
				}
				if (isCopyCommand(command)) {
					return;
				}
				if (isZoomCommand(command)) {
					return;
				}
				// Reached for both the pre-change and the post-change event of the same command,
				// since neither flag is checked before this call.
				getEditor().setContentChanged();
			}

			// Given a single command, this is true only if it is a ZoomInCommand or a
			// ZoomOutCommand; with several arguments, every one must be a zoom command.
			private boolean isZoomCommand(Object... command) {
				for (Object object : command) {
					if (!(object instanceof ZoomInCommand) && !(object instanceof ZoomOutCommand)) {
						return false;
					}
				}
				return true;
			}

			private boolean isCopyCommand(Object... command) {
				for (Object object : command) {
					if (!(object instanceof CopyCommand)) {
						return false;
					}
				}
				return true;
			}
		});
	}
}
