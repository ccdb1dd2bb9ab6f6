package de.dalrivex.screen.model.commands.utils;

import de.dalrivex.screen.model.converter.MessageKeys;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ElementContainer;
import de.dalrivex.screen.model.core.GridLayout;
import de.dalrivex.screen.model.core.HasMessage;
import de.dalrivex.screen.model.core.Label;
import de.dalrivex.screen.model.messages.MessageEntry;
import de.dalrivex.screen.model.schema.VartabEntry;

import java.util.List;


/**
 * Labels and the fields they describe: a label describes the field after it in its container or, when it is the
 * last element of a cell, the first element of the cell to its right. The message key of a field's text is the
 * field variable's name.
 */
public final class LabelUtil {

	private LabelUtil() {
	}

	/** @return the message key for texts of the field, or {@code null} if it has no variable */
	public static String getKey(ConnectedElement field) {
		VartabEntry variable = field == null ? null : field.getVariable();
		// No variable, or one without a name, gives no key, and then needsKeyFix is false.
		if (variable == null || variable.getName() == null || variable.getName().isEmpty()) {
			return null;
		}
		// The name is turned into an identifier, since message keys are Java identifiers.
		return MessageKeys.toIdentifier(variable.getName());
	}

	/** @return the text for a label of the variable: its description if wanted and there, else its name */
	public static String getText(VartabEntry variable, boolean useDescriptionIfExistant) {
		if (variable == null) {
			// Without a variable the text is empty, never null.
			return ""; //$NON-NLS-1$
		}
		if (useDescriptionIfExistant && variable.getDescription() != null && !variable.getDescription().isEmpty()) {
			return variable.getDescription();
		}
		return variable.getName() == null ? "" : variable.getName(); //$NON-NLS-1$
	}

	/** @return {@code true} if the element's message has a key other than the one of the field's variable */
	public static boolean needsKeyFix(HasMessage labelled, ConnectedElement field) {
		String key = getKey(field);
		MessageEntry label = labelled == null ? null : labelled.getLabel();
		// The result is false without a key or without a message. A message whose key is null
		// differs from the field's key and so needs a fix.
		return key != null && label != null && !key.equals(label.getKey());
	}

	/** @return the field the label describes, or {@code null} */
	public static ConnectedElement findLabelledField(Element element) {
		if (!(element instanceof Label) || !(element.eContainer() instanceof ElementContainer)) {
			return null;
		}
		ElementContainer container = (ElementContainer) element.eContainer();
		List<Element> elements = container.getElements();
		int index = elements.indexOf(element);
		// The next element in the same container takes precedence. Only the last element of a cell
		// looks at the cell to its right.
		if (index + 1 < elements.size()) {
			Element next = elements.get(index + 1);
			// If the next element is not a field, the label describes nothing; the right cell is
			// not consulted.
			return next instanceof ConnectedElement ? (ConnectedElement) next : null;
		}
		GridLayout grid = container instanceof Cell ? GridUtil.getGrid((Cell) container) : null;
		if (grid != null) {
			Cell right = grid.findRightCell((Cell) container);
			// Only the first element of the right cell counts, and only when it is a field.
			if (right != null && !right.getElements().isEmpty() && right.getElements().get(0) instanceof ConnectedElement) {
				return (ConnectedElement) right.getElements().get(0);
			}
		}
		return null;
	}

	/**
	 * @return the field whose key the element's message should have: the element itself if it is a field with a
	 *         text, else the field the element (a label) describes, or {@code null}
	 */
	public static ConnectedElement findKeyField(Element element) {
		// A field with a text of its own is its own key field. Any other element is treated as a
		// label.
		if (element instanceof ConnectedElement && element instanceof HasMessage) {
			return (ConnectedElement) element;
		}
		return findLabelledField(element);
	}

	/** @return the cell left of the cell in its grid layout, or {@code null} */
	public static Cell findLeftCell(Cell cell) {
		GridLayout grid = GridUtil.getGrid(cell);
		// Column 0 has no left cell, and neither has a cell outside a grid layout.
		return grid == null || cell.getColumn() == 0 ? null : grid.findCell(cell.getColumn() - 1, cell.getRow());
	}
}
