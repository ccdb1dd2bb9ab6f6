/*
 * Creates a Label element from user input. isPageElement accepts only Label instances.
 * initPageElement asks for the label text in a dialog, stores that text as a message entry on the
 * label, and adds the label to the container only when the dialog is confirmed.
 */
package de.dalrivex.screen.editor.internal.commands.creation.model;

import de.dalrivex.screen.editor.commands.AbstractCreateCommand;
import de.dalrivex.screen.editor.dialogs.AddTextDialog;
import de.dalrivex.screen.editor.editor.ISelector;
import de.dalrivex.screen.editor.internal.i18n.Messages;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ElementContainer;
import de.dalrivex.screen.model.core.Label;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;

public class CreateLabelCommand extends AbstractCreateCommand {

	@Override
	public boolean isPageElement(final Element pageElement) {
		return (pageElement instanceof Label);
	}

	@Override
	public Element initPageElement(
			final ElementContainer container,
			final Element pageElement,
			final int extension,
			final ISelector selector) {

		// The dialog is parented to the active shell of Display.getCurrent(), which SWT returns as
		// null off the UI thread, so this must run on the UI thread.
		Label label = (Label) pageElement;
		// call a dialog to get user label data
		AddTextDialog dlg = new AddTextDialog(Display.getCurrent().getActiveShell(),
				Messages.dialog_new_label_title, Messages.dialog_new_label,
				Messages.dialog_new_label_default_value);

		// On cancel or any other non-OK result, the label gets no text and is not added to the
		// container.
		if (dlg.open() == Window.OK) {
			String value = dlg.getValue();
			// The entered text is passed through the editor's message context, which creates a
			// message entry tied to this label and the current screen. That entry is what the
			// label receives.
			label.setLabel(
					getScreenEditorAccess().getMessageContext().createMessageEntry(
							value,
							label,
							getScreenEditorAccess().getScreenContext().getScreen()));

			// add the element to the container
			addElement(container, pageElement, extension);
		}
		// Null is returned whether or not the label was added.
		return null;
	}
}
