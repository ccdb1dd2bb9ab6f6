/*
 * Picks a label and a check box out of the selection and runs a
 * CombineLabelAndCheckBoxEditorCommand on the pair in the event's editor. Both must be found;
 * otherwise nothing happens.
 */
package de.dalrivex.screen.editor.internal.handler.label;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.editor.internal.commands.elements.CombineLabelAndCheckBoxEditorCommand;
import de.dalrivex.screen.model.core.CheckBox;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.Label;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Makes the text of the selected label the text of the selected check box and removes the label.
 */
public class CombineLabelAndCheckBoxHandler extends EditPartHandler {

	@Override
	protected Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
		Label label = null;
		CheckBox checkBox = null;
		// With several labels or check boxes selected, the last of each in selection order wins;
		// elements of other types and objects without an element are ignored.
		for (Object o : selection.toList()) {
			Element element = getElement(o);
			if (element instanceof Label) {
				label = (Label) element;
			} else if (element instanceof CheckBox) {
				checkBox = (CheckBox) element;
			}
		}
		// The selection need not be exactly two objects, but it must hold at least one label and
		// one check box.
		if (label == null || checkBox == null) {
			return null;
		}
		IScreenEditorAccess editor = getScreenEditorAccess(event);
		CombineLabelAndCheckBoxEditorCommand command = new CombineLabelAndCheckBoxEditorCommand(editor);
		command.setLabel(label);
		command.setCheckBox(checkBox);
		executeCommand(command, editor);
		return null;
	}
}
