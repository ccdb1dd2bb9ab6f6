/*
 * Splits a check box and its label apart through a wrapped SeparateCheckBoxAndLabelCommand that is
 * bound to the editor's current screen. Only the check box has to be set by callers. It stays
 * selected after both execute and undo. A static factory feeds the constructor and a stateless
 * tester that decides enablement.
 */
package de.dalrivex.screen.editor.internal.commands.elements;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.internal.handler.tester.ICommandWrapper;
import de.dalrivex.screen.model.commands.label.SeparateCheckBoxAndLabelCommand;
import de.dalrivex.screen.model.core.CheckBox;
import de.dalrivex.screen.model.core.Element;

import java.util.List;

public class SeparateCheckBoxAndLabelEditorCommand extends EmfGefWrapperCommand<SeparateCheckBoxAndLabelCommand> {

	/**
	 * Short identifier string for this command.
	 */
	public static final String ID = "SeparateCheckBoxAndLabelEditorCommand";

	public SeparateCheckBoxAndLabelEditorCommand(IScreenEditorAccess screenEditorAccess) {
		super(createCommand(), screenEditorAccess);
		getCommand().setScreen(screenEditorAccess.getScreenContext().getScreen());
	}

	@Override
	protected Element getSelectedModelElementAfterExecute() {
		return getCommand().getCheckBox();
	}

	@Override
	protected Element getSelectedModelElementAfterUndo() {
		return getCommand().getCheckBox();
	}

	public void setCheckBox(CheckBox checkBox) {
		getCommand().setCheckBox(checkBox);
	}

	/**
	 * Static so it can be used in the super(...) call and from the anonymous wrapper below.
	 */
	protected static SeparateCheckBoxAndLabelCommand createCommand() {
		return new SeparateCheckBoxAndLabelCommand();
	}

	/**
	 * Each canExecute call builds a new, unconfigured model command and delegates the decision to
	 * it. No editor or screen is touched.
	 */
	public static ICommandWrapper getWrapper() {
		return new ICommandWrapper() {

			@Override
			public boolean canExecute(List<Element> elements, String... options) {
				SeparateCheckBoxAndLabelCommand command = createCommand();
				return command.canExecute(elements, options);
			}

		};
	}
}
