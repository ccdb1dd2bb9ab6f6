/*
 * Places a grid layout with the given number of columns and rows onto an element container through
 * a wrapped AddGridLayoutCommand. Callers set the container, columns and rows before execution. No
 * screen is set here. The container stays selected after both execute and undo.
 */
package de.dalrivex.screen.editor.internal.commands.grid;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.grid.AddGridLayoutCommand;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ElementContainer;

public class AddGridLayoutEditorCommand extends EmfGefWrapperCommand<AddGridLayoutCommand> {

	public AddGridLayoutEditorCommand(IScreenEditorAccess screenEditorAccess) {
		super(new AddGridLayoutCommand(), screenEditorAccess);
	}

	@Override
	protected Element getSelectedModelElementAfterExecute() {
		return getCommand().getElementContainer();
	}

	@Override
	protected Element getSelectedModelElementAfterUndo() {
		return getCommand().getElementContainer();
	}

	/**
	 * Passed on unchecked; any range rule for columns or rows is left to the model command.
	 */
	public void setColumns(int columns) {
		getCommand().setColumns(columns);
	}

	public void setRows(int rows) {
		getCommand().setRows(rows);
	}

	public void setElementContainer(ElementContainer elementContainer) {
		getCommand().setElementContainer(elementContainer);
	}
}
