/*
 * Merges a label and a check box through a wrapped CombineLabelAndCheckBoxCommand that is bound to
 * the editor's current screen. Callers set both the label and the check box before execution.
 * After execute the check box is selected, and after undo the label is. A static factory supplies
 * fresh model commands both to the constructor and to the enablement tester.
 */
package de.dalrivex.screen.editor.internal.commands.elements;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.internal.handler.tester.ICommandWrapper;
import de.dalrivex.screen.model.commands.label.CombineLabelAndCheckBoxCommand;
import de.dalrivex.screen.model.core.CheckBox;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.Label;

import java.util.List;

public class CombineLabelAndCheckBoxEditorCommand extends EmfGefWrapperCommand<CombineLabelAndCheckBoxCommand> {

	/**
	 * Short identifier string for this command, kept apart from the class name.
	 */
	public static final String ID = "CombineLabelAndCheckBoxEditorCommand";

	public CombineLabelAndCheckBoxEditorCommand(IScreenEditorAccess screenEditorAccess) {
		super(createCommand(), screenEditorAccess);
		getCommand().setScreen(screenEditorAccess.getScreenContext().getScreen());
	}

	@Override
	protected Element getSelectedModelElementAfterExecute() {
		return getCommand().getCheckBox();
	}

	@Override
	protected Element getSelectedModelElementAfterUndo() {
		return getCommand().getLabelElement();
	}

	public void setLabel(Label label) {
		getCommand().setLabelElement(label);
	}

	public void setCheckBox(CheckBox checkBox) {
		getCommand().setCheckBox(checkBox);
	}

	/**
	 * Must be static because it is called inside the super(...) argument, before the instance
	 * exists, and from the anonymous tester.
	 */
	protected static CombineLabelAndCheckBoxCommand createCommand() {
		return new CombineLabelAndCheckBoxCommand();
	}

	/**
	 * Answers canExecute with a throwaway model command that has no screen set and is never
	 * executed. Enablement can therefore be checked from just the selected elements and options.
	 */
	public static ICommandWrapper getWrapper() {
		return new ICommandWrapper() {

			@Override
			public boolean canExecute(List<Element> elements, String... options) {
				CombineLabelAndCheckBoxCommand command = createCommand();
				return command.canExecute(elements, options);
			}
		};
	}

}
