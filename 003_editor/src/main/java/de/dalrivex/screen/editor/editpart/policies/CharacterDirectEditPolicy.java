/*
 * Turns a finished direct edit of an element's text into an undoable command, and shows the typed
 * text on the figure's label while editing. getDirectEditCommand gives no command for a read-only
 * screen, a host that is not an ElementEditPart or has no message, or unchanged text. Otherwise it
 * builds a CharacterEditCommand that reads and writes the message through the edit part and
 * reselects the element through an EditPartSelector.
 */
package de.dalrivex.screen.editor.editpart.policies;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editor.ISelector;
import de.dalrivex.screen.editor.editpart.EditPartSelector;
import de.dalrivex.screen.editor.editpart.ElementEditPart;
import de.dalrivex.screen.editor.figure.IVisualCharacter;
import de.dalrivex.screen.editor.internal.commands.edit.AbstractCharacterEditCommand;
import de.dalrivex.screen.model.core.Element;

import org.eclipse.draw2d.Label;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.DirectEditPolicy;
import org.eclipse.gef.requests.DirectEditRequest;

/**
 * Direct edit of the text (label) of an element: the text typed in the cell
 * editor becomes the new message of the element.
 */
public class CharacterDirectEditPolicy extends DirectEditPolicy {

	private final IScreenEditorAccess screenEditorAccess;

	public CharacterDirectEditPolicy(IScreenEditorAccess screenEditorAccess) {
		this.screenEditorAccess = screenEditorAccess;
	}

	protected IScreenEditorAccess getScreenEditorAccess() {
		return screenEditorAccess;
	}

	@Override
	protected Command getDirectEditCommand(DirectEditRequest request) {
		// A read-only screen gives no command, so the typed text changes nothing in the model.
		if (getScreenEditorAccess().getScreenEditorInput().isReadOnly()) {
			return null;
		}
		if (!(getHost() instanceof ElementEditPart)) {
			return null;
		}
		ElementEditPart part = (ElementEditPart) getHost();
		// A null getHasMessage means the part has no message that could be replaced, so no command
		// is made.
		if (part.getHasMessage() == null) {
			return null;
		}
		Object value = request.getCellEditor().getValue();
		// A null editor value counts as empty text. Text equal to the current message gives no
		// command, so an edit that changes nothing leaves no undo entry.
		String text = value == null ? "" : value.toString(); //$NON-NLS-1$
		if (text.equals(part.getMessage())) {
			return null;
		}
		CharacterEditCommand command = new CharacterEditCommand(getScreenEditorAccess(), new EditPartSelector(), part);
		command.setMessageToChange(text);
		return command;
	}

	@Override
	protected void showCurrentEditValue(DirectEditRequest request) {
		// Only the host figure's label is updated here, as live feedback while typing; the
		// element's message changes only when the command runs.
		if (!(getHost().getModel() instanceof Element) || !(getHostFigure() instanceof IVisualCharacter)) {
			return;
		}
		Label label = ((IVisualCharacter) getHostFigure()).getLabel();
		Object value = request.getCellEditor().getValue();
		if (label != null && value != null) {
			label.setText(value.toString());
		}
	}

	/**
	 * sets the message of the edited element (undo restores the old one).
	 */
	private static class CharacterEditCommand extends AbstractCharacterEditCommand {

		private final ElementEditPart part;

		CharacterEditCommand(IScreenEditorAccess screenEditorAccess, ISelector selector, ElementEditPart part) {
			super(screenEditorAccess, selector);
			this.part = part;
		}

		@Override
		protected String getMessage() {
			return part.getMessage();
		}

		@Override
		protected void setMessage(String message) {
			part.setMessage(message);
		}

		/**
		 * Re-declared in this package so that the enclosing getDirectEditCommand may call it; the
		 * superclass declares it protected in another package.
		 */
		@Override
		protected void setMessageToChange(String message) {
			super.setMessageToChange(message);
		}

		/**
		 * After execute and after undo alike, the edited element itself is reselected.
		 */
		@Override
		protected Element getSelectedModelElementAfterExecute() {
			return (Element) part.getModel();
		}

		@Override
		protected Element getSelectedModelElementAfterUndo() {
			return (Element) part.getModel();
		}
	}
}
