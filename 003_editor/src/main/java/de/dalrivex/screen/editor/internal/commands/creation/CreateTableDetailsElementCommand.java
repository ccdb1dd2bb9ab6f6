/*
 * Converts a variable-table entry into a model element and appends it to the given table cell; for
 * a ConnectedMessageElement, CreateUtil2 also adds a label. Undo removes the element from the cell
 * and the label from whatever cell holds it. setVartabEntry and setCell must be called before
 * execution.
 */
package de.dalrivex.screen.editor.internal.commands.creation;

import de.dalrivex.screen.editor.commands.CommonCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editor.ISelector;
import de.dalrivex.screen.editor.model.CreateUtil2;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.ConnectedMessageElement;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.Label;
import de.dalrivex.screen.model.schema.VartabEntry;

public class CreateTableDetailsElementCommand extends CommonCommand {


	private VartabEntry entry;

	private Cell cell;

	private Element element;

	private Label label = null;

	private CreateUtil2 createUtil = new CreateUtil2();

	/**
	 * Konstruktor
	 * @param screenEditorAccess IScreenEditorAccess
	 * @param selector ISelector
	 */
	public CreateTableDetailsElementCommand(
			IScreenEditorAccess screenEditorAccess, ISelector selector) {
		super(screenEditorAccess, selector);
	}

	protected CreateUtil2 getCreateUtil() {
		return createUtil;
	}

	@Override
	protected Element getSelectedModelElementAfterExecute() {
		return element;
	}

	@Override
	protected Element getSelectedModelElementAfterUndo() {
		// After undo the element is gone, so the cell is selected instead.
		return cell;
	}

	@Override
	public void doExecute() {
		// If conversion yields null, nothing is added and label stays null.
		element = getVariablesContext().convert(entry, getScreen(),
				getScreenEditorAccess().getSmartScreen());
		if (element != null) {
			if (element instanceof ConnectedMessageElement) {
				// Where the label goes is decided by addLabel, so it may land in a different cell
				// than the element.
				label = getCreateUtil().addLabel(
						(ConnectedMessageElement) element, cell, getScreen(),
						getScreenEditorAccess().getSmartScreen());
			}
			cell.getElements().add(element);
		}
	}

	/**
	 * Vartabeeintrag setzen
	 * @param entry Eintrag
	 */
	public void setVartabEntry(VartabEntry entry) {
		this.entry = entry;
	}

	/**
	 * Die Zelle in die das Element eingetragen werden soll
	 * @param cell Cell
	 */
	public void setCell(Cell cell) {
		this.cell = cell;
	}

	@Override
	public void restoreState() {
		// Removes only the element added by doExecute.
		cell.getElements().remove(element);
		if (label != null) {
			// The label's container is looked up at undo time and must then be a Cell.
			Cell labelCell = (Cell) label.eContainer();
			labelCell.getElements().remove(label);
		}
	}

}
