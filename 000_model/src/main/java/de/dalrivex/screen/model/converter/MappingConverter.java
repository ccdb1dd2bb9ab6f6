package de.dalrivex.screen.model.converter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.messages.MessageEntry;
import de.dalrivex.screen.model.schema.Variables;
import de.dalrivex.screen.model.schema.VartabEntry;
import de.dalrivex.screen.model.screen.Screen;

/**
 * Prepares a screen for writing it to its files: every message gets a key (its "msgId"), and the fields take the
 * present data of their variables from the screen's variable table.
 */
public class MappingConverter {

	private final ConverterFactory converterFactory = new ConverterFactory();

	/**
	 * Gives each message of the screen that has no key (or one that is no identifier) a key unique in the screen.
	 */
	public void adjustMappingIds(Screen screen) {
		// The set is read once and each new key is added to it, so two keyless messages in one
		// pass get "name" and "name_1" without rescanning the screen.
		Set<String> used = MessageKeys.getKeys(screen);
		for (HasMessage element : collect(screen, HasMessage.class)) {
			MessageEntry label = element.getLabel();
			if (label == null) {
				continue;
			}
			String key = label.getKey();
			// A key that is not an identifier becomes the base of its new key, e.g. "my key"
			// becomes "my_key", numbered if that is taken.
			if (key == null || key.isEmpty() || !key.equals(MessageKeys.toIdentifier(key))) {
				String base = key == null || key.isEmpty() ? MessageKeys.keyBase((Element) element) : key;
				String newKey = MessageKeys.createUniqueKey(base, used);
				used.add(newKey);
				label.setKey(newKey);
			}
		}
	}

	/**
	 * Replaces the variable of each field by a copy of the entry of the variable table with its name if both are
	 * of the same data type; a field whose variable the table does not know keeps it, marked invalid.
	 */
	public void adjustDataTypes(Screen screen) {
		Variables variables = screen.getVariables();
		if (variables == null) {
			return;
		}
		for (ConnectedElement element : collect(screen, ConnectedElement.class)) {
			VartabEntry variable = element.getVariable();
			if (variable == null) {
				continue;
			}
			// Entries are looked up by scoped name. A variable is replaced only when both map to
			// the same element class; otherwise the field keeps its old variable, which stays
			// valid.
			VartabEntry entry = variables.getVartabEntry(variable.getNameScoped());
			if (entry == null) {
				variable.setValid(false);
			} else if (converterFactory.getDataType(entry).equals(converterFactory.getDataType(variable))) {
				element.setVariable(EcoreUtil.copy(entry));
			}
		}
	}

	/**
	 * Collected into a list before any change, so setVariable and setKey do not run while
	 * eAllContents is walking the tree.
	 */
	private static <T> List<T> collect(Screen screen, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Iterator<EObject> it = screen.eAllContents(); it.hasNext();) {
			EObject o = it.next();
			if (type.isInstance(o)) {
				found.add(type.cast(o));
			}
		}
		return found;
	}
}
