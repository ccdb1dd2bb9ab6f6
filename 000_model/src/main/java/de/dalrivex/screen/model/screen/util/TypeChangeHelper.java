package de.dalrivex.screen.model.screen.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.core.Table;
import de.dalrivex.screen.model.schema.Variables;
import de.dalrivex.screen.model.schema.VartabEntry;
import de.dalrivex.screen.model.screen.Screen;

/**
 * Keeps the variables of a screen's fields in line with the screen's variable table.
 */
public final class TypeChangeHelper {

	private TypeChangeHelper() {
	}

	/**
	 * Marks each field's variable valid when the variable table knows it and invalid when not; with update, a
	 * known variable is also replaced by a copy of the table's entry.
	 */
	public static void checkSchema(Screen screen, boolean update) {
		Variables variables = screen.getVariables();
		if (variables == null) {
			return;
		}
		// Fields are collected first and changed afterwards, so the tree is not altered while
		// eAllContents is walking it.
		List<ConnectedElement> fields = new ArrayList<ConnectedElement>();
		for (Iterator<EObject> it = screen.eAllContents(); it.hasNext();) {
			EObject o = it.next();
			if (o instanceof ConnectedElement && ((ConnectedElement) o).getVariable() != null) {
				fields.add((ConnectedElement) o);
			}
		}
		for (ConnectedElement field : fields) {
			VartabEntry variable = field.getVariable();
			// The look-up uses the scoped name, not the plain name.
			VartabEntry entry = variables.getVartabEntry(variable.getNameScoped());
			if (entry == null) {
				// The flag is written only when it changes.
				if (variable.isValid()) {
					variable.setValid(false);
				}
			} else if (update) {
				// The field gets its own copy and the table's entry stays in the table; the copy
				// replaces the field's variable with all its properties, including its valid flag.
				field.setVariable(EcoreUtil.copy(entry));
			} else if (!variable.isValid()) {
				variable.setValid(true);
			}
		}
	}

	/**
	 * Binds the field to the variable of the name: a field inside a table to the table entry, others to the head
	 * entry (the other one if only that exists). The field holds a copy of the entry.
	 * 
	 * @param markInvalid
	 *            whether the field's variable is marked invalid when the table has no variable of the name
	 */
	public static void changeElement(ConnectedElement element, Variables variables, String name,
			boolean markInvalid) {
		if (variables == null || name == null) {
			return;
		}
		// An element with no container is its own root and counts as outside a table, even if its
		// variable is a table entry.
		boolean inTable = EcoreUtil.getRootContainer(element) != element && isInTable(element);
		VartabEntry found = null;
		for (VartabEntry entry : variables.getEntries()) {
			if (name.equals(entry.getName())) {
				// An entry of the right kind wins and ends the search; until then the first entry
				// of the name is kept as a fallback. Example: head "x" then table "x", field in a
				// table, gives the table entry.
				if (entry.isTableEntry() == inTable) {
					found = entry;
					break;
				}
				if (found == null) {
					found = entry;
				}
			}
		}
		if (found != null) {
			element.setVariable(EcoreUtil.copy(found));
		} else if (markInvalid && element.getVariable() != null) {
			element.getVariable().setValid(false);
		}
	}

	/**
	 * A Table among the containers decides; otherwise the kind of the current variable does.
	 */
	private static boolean isInTable(EObject element) {
		for (EObject o = element.eContainer(); o != null; o = o.eContainer()) {
			if (o instanceof Table) {
				return true;
			}
		}
		if (element instanceof ConnectedElement && ((ConnectedElement) element).getVariable() != null) {
			return ((ConnectedElement) element).getVariable().isTableEntry();
		}
		return false;
	}
}
