/*
 * Creates a column and inserts it into a table found from the parent element. Both prepare and
 * doExecute resolve that table through getTable, so the command refuses to run when the parent is
 * neither a table nor a column held by an element container. The created column stays available
 * through getElement once doExecute has run.
 */
package de.dalrivex.screen.model.commands.table;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.commands.utils.MessageUtil;
import de.dalrivex.screen.model.core.Column;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ElementContainer;
import de.dalrivex.screen.model.core.Table;
import de.dalrivex.screen.model.screen.Screen;

import org.eclipse.emf.ecore.EObject;

/**
 * Adds a column titled with the message to a table (the parent element, or the table of the parent column) at
 * the index (at the end if -1; after the parent column if a column is the parent).
 */
public class AddTableColumnCommand extends AbstractModelCommand {

	private Screen screen;
	private Element parentElement;
	private String message;
	private int index = -1;
	private Column element;

	public void setScreen(Screen screen) {
		this.screen = screen;
	}

	public Element getParentElement() {
		return parentElement;
	}

	public void setParentElement(Element parentElement) {
		this.parentElement = parentElement;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * @return the column added
	 */
	public Column getElement() {
		return element;
	}

	private ElementContainer getTable() {
		if (parentElement instanceof Table) {
			return (Table) parentElement;
		}
		if (parentElement instanceof Column && parentElement.eContainer() instanceof ElementContainer) {
			return (ElementContainer) parentElement.eContainer();
		}
		return null;
	}

	@Override
	protected EObject getContext() {
		return parentElement;
	}

	@Override
	protected boolean prepare() {
		return getTable() != null;
	}

	@Override
	protected void doExecute() {
		ElementContainer table = getTable();
		element = CoreFactory.eINSTANCE.createColumn();
		if (message != null) {
			// The message serves as both text and key base, so the key is made unique in the
			// screen from the text itself.
			element.setLabel(MessageUtil.createMessageEntry(message, message, screen));
		}
		int at = index;
		// Example: parent column at index 2 and index -1 give at = 3, right after that column.
		if (at < 0 && parentElement instanceof Column) {
			at = table.getElements().indexOf(parentElement) + 1;
		}
		// A position past the end, or still negative, falls back to appending, so add never
		// receives an out-of-range index.
		if (at < 0 || at > table.getElements().size()) {
			table.getElements().add(element);
		} else {
			table.getElements().add(at, element);
		}
	}
}
