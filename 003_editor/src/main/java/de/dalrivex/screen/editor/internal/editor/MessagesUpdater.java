package de.dalrivex.screen.editor.internal.editor;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.messages.MessageEntry;
import de.dalrivex.screen.model.messages.Messages;

import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * The class <code>MessagesUpdater</code> may be used to update all messages
 * within a screen's content.
 * 
 */
public class MessagesUpdater {

	/**
	 * Constructs a new instance.
	 */
	public MessagesUpdater() {
	}

	/**
	 * Updates all messages within a screen's content. To update the messages,
	 * the parameter {@link Messages} is given. All entries of this parameter
	 * are used to replace the entries within the screen's content. Entries are
	 * replaced if the keys match.
	 * 
	 * @param messages
	 *            The messages.
	 * @param editor
	 *            The editor.
	 */
	public void updateMessages(Messages messages, IScreenEditorAccess editor) {
		// Visits every descendant of the screen, but not the screen object itself.
		TreeIterator<EObject> eAllContents = editor.getScreenEditorInput().getScreen().eAllContents();
		while (eAllContents.hasNext()) {
			EObject o = eAllContents.next();
			if (o instanceof HasMessage) {
				convertLabel((HasMessage) o, messages);
			}
		}
	}

	private void convertLabel(HasMessage hm, Messages messages) {
		MessageEntry label = hm.getLabel();
		if (label == null) {
			// Elements without a label are skipped.
			return;
		}
		String key = label.getKey();
		// Matches by key only. The cast assumes every value in the map is a MessageEntry.
		MessageEntry newLabel = (MessageEntry) messages.getMessages().get(key);
		if (newLabel == null) {
			// Labels whose key is absent from the given messages keep their current entry.
			return;
		}
		// Each label receives its own copy, and the entry inside the given messages is left
		// untouched.
		MessageEntry copy = (MessageEntry) EcoreUtil.copy(newLabel);
		hm.setLabel(copy);
	}

}
