package de.dalrivex.screen.editor.commands;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editpart.EditPartSelector;
import de.dalrivex.screen.editor.internal.editpart.GridLayoutEditPart;
import de.dalrivex.screen.model.core.GridLayout;

import org.eclipse.emf.common.command.Command;

/**
 * This is a wrapper for EMF commands.
 */
public class EmfGefWrapperCommand<T extends Command> extends CommonCommand {

	private T emfCommand;

	public EmfGefWrapperCommand(T emfCommand, IScreenEditorAccess screenEditorAccess) {
		super(screenEditorAccess, null);
		this.emfCommand = emfCommand;
		
		// Set the default selector
		setSelector(new EditPartSelector());
	}

	@Override
	public void doExecute() {
		emfCommand.execute();
	}

	@Override
	protected void doUndo() {
		emfCommand.undo();
	}

	@Override
	public boolean canExecute() {
		return emfCommand.canExecute();
	}

	public T getCommand() {
		return emfCommand;
	}

	protected void refresh(GridLayout model) {
		Object o = getPartFromModel(model);
		if (o instanceof GridLayoutEditPart) {
			GridLayoutEditPart gep = (GridLayoutEditPart) o;
			gep.refreshAll(true, true);
		}
		refreshAllGridLayout(model);
	}
}
