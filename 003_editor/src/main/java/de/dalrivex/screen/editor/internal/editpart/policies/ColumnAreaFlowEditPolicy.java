/*
 * Adapts the shared flow layout policy to a table column by answering its hooks: the flow runs
 * vertically, several elements are understood at once, and a variable becomes a field editor
 * command only when it is a table entry.
 */
package de.dalrivex.screen.editor.internal.editpart.policies;

import de.dalrivex.screen.editor.commands.CreateFieldEditorCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editpart.EditPartSelector;
import de.dalrivex.screen.editor.editpart.policies.LayoutAreaFlowEditPolicy;
import de.dalrivex.screen.model.schema.VartabEntry;

import org.eclipse.gef.commands.Command;

/**
 * Layout policy of a table column: its elements lie one below the other; only
 * table variables can be dropped into it.
 */
public class ColumnAreaFlowEditPolicy extends LayoutAreaFlowEditPolicy {

	public ColumnAreaFlowEditPolicy(IScreenEditorAccess screenEditorAccess) {
		super(screenEditorAccess);
	}

	@Override
	protected boolean isHorizontal() {
		return false;
	}

	@Override
	protected boolean understandsCollectionOfElements() {
		return true;
	}

	@Override
	protected Command createVariableCommand(VartabEntry entry) {
		// A variable that is not a table entry gets no command here, so the column creates no
		// field editor for it.
		if (!entry.isTableEntry()) {
			return null;
		}
		// The command gets this policy's container and the entry before it is returned.
		CreateFieldEditorCommand command = new CreateFieldEditorCommand(getScreenEditorAccess(), new EditPartSelector());
		command.setElementContainer(getContainer());
		command.setVartabEntry(entry);
		return command;
	}
}
