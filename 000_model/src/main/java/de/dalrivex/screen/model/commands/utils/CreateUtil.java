package de.dalrivex.screen.model.commands.utils;

import de.dalrivex.screen.model.converter.MessageKeys;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.ConnectedMessageElement;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.ElementContainer;
import de.dalrivex.screen.model.core.Label;
import de.dalrivex.screen.model.messages.MessageEntry;
import de.dalrivex.screen.model.screen.Screen;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Creates the label that describes a new field.
 */
public class CreateUtil {

	/**
	 * Creates a label for a new field (not yet added to its container) and adds it: to the empty cell left of the
	 * field's cell if wanted and there is one, else to the field's container (before the field, which is added
	 * after it). The label's message is the field's text, or the variable's description or name; its key is the
	 * variable's name, shared or made unique as the creation type says.
	 * 
	 * @return the label added
	 */
	public Label addLabel(ConnectedMessageElement element, ElementContainer elementContainer, Screen screen,
			boolean addToNeighbor, MessageKeyCreationType creationType, boolean useDescriptionIfExistant) {
		Label label = CoreFactory.eINSTANCE.createLabel();
		label.setLabel(createMessage(element, screen, creationType, useDescriptionIfExistant));
		ElementContainer target = elementContainer;
		// Only a cell has a left neighbour. The left cell is used only when it is empty, so the
		// label never joins existing content.
		if (addToNeighbor && elementContainer instanceof Cell) {
			Cell left = LabelUtil.findLeftCell((Cell) elementContainer);
			if (left != null && left.getElements().isEmpty()) {
				target = left;
			}
		}
		// In the field's own container the label is added now, before the field, so it comes first
		// and describes it.
		target.getElements().add(label);
		return label;
	}

	/**
	 * @return the message for the label of the field
	 */
	public MessageEntry createMessage(ConnectedMessageElement element, Screen screen,
			MessageKeyCreationType creationType, boolean useDescriptionIfExistant) {
		// A text the field already has takes precedence over the variable's description or name.
		String text = element.getLabel() != null ? MessageUtil.getText(element.getLabel())
				: LabelUtil.getText(element.getVariable(), useDescriptionIfExistant);
		// The key is null when the field has no named variable. Then no message is found and a new
		// entry with a unique key is made.
		String key = LabelUtil.getKey(element);
		MessageEntry existing = findMessage(screen, key);
		// A new entry with a unique key is made when the key is unused, no creation type is given,
		// or CREATE_UNIQUE is asked.
		if (existing == null || creationType == null || creationType == MessageKeyCreationType.CREATE_UNIQUE) {
			return MessageUtil.createMessageEntry(text, key, screen);
		}
		if (creationType == MessageKeyCreationType.USE_OLD_LABEL) {
			// This is a copy, so the existing entry stays in its place and the new label holds an
			// entry of its own with the same key and texts.
			return EcoreUtil.copy(existing);
		}
		// USE_NEW_LABEL: the key is shared, every message of it takes the new text
		setTextOfKey(screen, key, MessageUtil.getIso(screen), text);
		// The copy is taken after the shared entries were updated.
		MessageEntry entry = EcoreUtil.copy(existing);
		entry.getValue().put(MessageUtil.getIso(screen), text);
		return entry;
	}

	/** @return the first message of the screen with the key, or {@code null} */
	public static MessageEntry findMessage(EObject root, String key) {
		// A null root or key never matches.
		if (root == null || key == null) {
			return null;
		}
		List<MessageEntry> labels = MessageKeys.getLabels(root, key);
		return labels.isEmpty() ? null : labels.get(0);
	}

	/** Sets the text in the language for every message of the screen with the key. */
	public static void setTextOfKey(EObject root, String key, String iso, String text) {
		if (root == null || key == null) {
			return;
		}
		for (MessageEntry entry : MessageKeys.getLabels(root, key)) {
			entry.getValue().put(iso, text);
		}
	}
}
