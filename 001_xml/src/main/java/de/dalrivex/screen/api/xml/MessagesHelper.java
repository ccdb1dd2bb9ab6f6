package de.dalrivex.screen.api.xml;

import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.messages.MessageEntry;
import de.dalrivex.screen.model.messages.Messages;
import de.dalrivex.screen.model.messages.MessagesFactory;
import de.dalrivex.screen.model.screen.MenuItem;
import de.dalrivex.screen.model.screen.Screen;

import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Collects the messages of a screen: its labels carry them.
 */
public class MessagesHelper {

	private MessagesHelper() {
	}

	/**
	 * Returns copies of the labels of all frames, elements and menu items of the screen, by message key (the first
	 * label of a key wins).
	 * 
	 * @param screen
	 *            the screen
	 * @return new messages, not part of the screen
	 */
	public static Messages getMessages(Screen screen) {
		Messages messages = MessagesFactory.eINSTANCE.createMessages();
		EMap<String, MessageEntry> map = messages.getMessages();
		// eAllContents visits every descendant in tree order but not the screen itself. When
		// several labels share a key, the first one met is copied and later ones are skipped.
		screen.eAllContents().forEachRemaining(e -> add(map, labelOf(e)));
		return messages;
	}

	/**
	 * @return the label of a frame, element or menu item; <code>null</code> for any other object or if it has none
	 */
	public static MessageEntry labelOf(EObject e) {
		// An object that is both HasMessage and MenuItem gets the HasMessage label.
		if (e instanceof HasMessage) {
			return ((HasMessage) e).getLabel();
		} else if (e instanceof MenuItem) {
			return ((MenuItem) e).getLabel();
		}
		return null;
	}

	private static void add(EMap<String, MessageEntry> map, MessageEntry label) {
		// Labels without a key are left out, because the map needs one.
		if (label != null && label.getKey() != null && !map.containsKey(label.getKey())) {
			// The copy keeps the returned messages apart from the screen, so changing an entry
			// does not change the label it came from.
			map.put(label.getKey(), EcoreUtil.copy(label));
		}
	}
}
