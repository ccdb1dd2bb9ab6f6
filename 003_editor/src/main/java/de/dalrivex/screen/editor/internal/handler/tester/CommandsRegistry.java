/*
 * Maps command names to wrappers that decide whether a command can run on a list of elements. The
 * constructor fills the map once through init. canExecute looks up the name and delegates to the
 * matching wrapper, and answers false for names that are not registered.
 */
package de.dalrivex.screen.editor.internal.handler.tester;

import de.dalrivex.screen.editor.commands.grid.MergeCellsEditorCommand;
import de.dalrivex.screen.editor.commands.grid.RemoveRowEditorCommand;
import de.dalrivex.screen.editor.internal.commands.elements.CombineLabelAndCheckBoxEditorCommand;
import de.dalrivex.screen.editor.internal.commands.elements.SeparateCheckBoxAndLabelEditorCommand;
import de.dalrivex.screen.editor.internal.commands.grid.AddColumnEditorCommand;
import de.dalrivex.screen.editor.internal.commands.grid.AddRowEditorCommand;
import de.dalrivex.screen.editor.internal.commands.grid.FragmentCellHorizontallyEditorCommand;
import de.dalrivex.screen.editor.internal.commands.grid.FragmentCellVerticallyEditorCommand;
import de.dalrivex.screen.editor.internal.commands.grid.MoveColumnEditorCommand;
import de.dalrivex.screen.editor.internal.commands.grid.MoveRowEditorCommand;
import de.dalrivex.screen.editor.internal.commands.grid.RemoveColumnEditorCommand;
import de.dalrivex.screen.editor.internal.commands.grid.RemoveGridLayoutContentEditorCommand;
import de.dalrivex.screen.model.core.Element;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandsRegistry implements ICommandsRegistry {

	/**
	 * Most keys are the command classes' simple names, but the row and column removal commands are
	 * keyed by their ID constant, so callers must pass that ID for those two. Calling init again
	 * overwrites entries under the same key instead of duplicating them.
	 */
	Map<String, ICommandWrapper> map = new HashMap<String, ICommandWrapper>();

	@Override
	public boolean canExecute(String commandName,
			List<Element> elements, String... options) {
		ICommandWrapper wrapper = map.get(commandName);
		// An unknown name, or a null name when no null key was stored, finds no wrapper and gives
		// false instead of an exception.
		if (wrapper == null){
			return false;
		}
		return wrapper.canExecute(elements, options);
	}

	
	public CommandsRegistry(){
		init();
	}
	
	public void init() {
		// Each wrapper comes from its command class's static getWrapper and is fetched when the
		// registry is built, not on each canExecute call.
		map.put(FragmentCellHorizontallyEditorCommand.class.getSimpleName(), FragmentCellHorizontallyEditorCommand.getWrapper());
		map.put(FragmentCellVerticallyEditorCommand.class.getSimpleName(), FragmentCellVerticallyEditorCommand.getWrapper());
		map.put(MergeCellsEditorCommand.class.getSimpleName(), MergeCellsEditorCommand.getWrapper());
		map.put(SeparateCheckBoxAndLabelEditorCommand.class.getSimpleName(), SeparateCheckBoxAndLabelEditorCommand.getWrapper());
		map.put(CombineLabelAndCheckBoxEditorCommand.class.getSimpleName(), CombineLabelAndCheckBoxEditorCommand.getWrapper());
		map.put(MoveColumnEditorCommand.class.getSimpleName(), MoveColumnEditorCommand.getWrapper());
		map.put(MoveRowEditorCommand.class.getSimpleName(), MoveRowEditorCommand.getWrapper());
		map.put(RemoveRowEditorCommand.ID, RemoveRowEditorCommand.getWrapper());
		map.put(RemoveColumnEditorCommand.ID, RemoveColumnEditorCommand.getWrapper());

		map.put(AddRowEditorCommand.class.getSimpleName(), AddRowEditorCommand.getWrapper());
		map.put(AddColumnEditorCommand.class.getSimpleName(), AddColumnEditorCommand.getWrapper());
		map.put(RemoveGridLayoutContentEditorCommand.class.getSimpleName(), RemoveGridLayoutContentEditorCommand.getWrapper());

	}
}
