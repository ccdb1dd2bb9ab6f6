/*
 * Adapts an EMF command to the editor's command base class: execute, undo and canExecute delegate
 * to the wrapped command, and an EditPartSelector is installed as the default selector. While the
 * wrapped command runs, a static flag tells other code that the model is being changed.
 */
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

	/**
	 * Set once in the constructor; getCommand hands it out so subclasses can read and set its
	 * state.
	 */
	private T emfCommand;

	/** set while a model command changes (or restores) the model: edit parts must not change it meanwhile */
	private static boolean modelChanging;

	public EmfGefWrapperCommand(T emfCommand, IScreenEditorAccess screenEditorAccess) {
		super(screenEditorAccess, null);
		this.emfCommand = emfCommand;
		
		// Set the default selector
		setSelector(new EditPartSelector());
	}

	@Override
	public void doExecute() {
		// The flag is static and shared by every wrapper; it is reset in finally, so an exception
		// from the EMF command does not leave it set.
		modelChanging = true;
		try {
			emfCommand.execute();
		} finally {
			modelChanging = false;
		}
	}

	@Override
	protected void doUndo() {
		modelChanging = true;
		try {
			emfCommand.undo();
		} finally {
			modelChanging = false;
		}
	}

	public static boolean isModelChanging() {
		return modelChanging;
	}

	@Override
	public boolean canExecute() {
		return emfCommand.canExecute();
	}

	public T getCommand() {
		return emfCommand;
	}

	/**
	 * Refreshes the grid's own edit part only when it is a GridLayoutEditPart, then refreshes all
	 * grid layouts for the model in either case.
	 */
	protected void refresh(GridLayout model) {
		Object o = getPartFromModel(model);
		if (o instanceof GridLayoutEditPart) {
			GridLayoutEditPart gep = (GridLayoutEditPart) o;
			gep.refreshAll(true, true);
		}
		refreshAllGridLayout(model);
	}
}
