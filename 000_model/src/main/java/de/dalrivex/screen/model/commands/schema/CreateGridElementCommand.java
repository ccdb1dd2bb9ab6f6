/*
 * Builds a two-column grid from a list of variable entries and adds it to a cell. Each entry fills
 * one row: the left cell gets a label whose text comes from the converter and whose key is the
 * entry's name; the right cell gets the converted element, set to fill. The grid is kept for
 * reading after execution.
 */
package de.dalrivex.screen.model.commands.schema;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.commands.utils.GridUtil;
import de.dalrivex.screen.model.commands.utils.MessageUtil;
import de.dalrivex.screen.model.core.AlignmentType;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.converter.ConverterFactory;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.GridLayout;
import de.dalrivex.screen.model.core.Label;
import de.dalrivex.screen.model.schema.VartabEntry;
import de.dalrivex.screen.model.screen.Screen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.ecore.EObject;

/**
 * Creates, in a cell, a grid layout of two columns with one row per variable dropped: a label with the
 * variable's text on the left, the field the {@link ConverterFactory} makes for the variable on the right.
 */
public class CreateGridElementCommand extends AbstractModelCommand {

	/**
	 * One converter instance shared by every command of this class.
	 */
	private static final ConverterFactory CONVERTER = new ConverterFactory();

	private Screen screen;
	private List<VartabEntry> entries = Collections.emptyList();
	private Cell cell;
	private GridLayout grid;

	public void setScreen(Screen screen) {
		this.screen = screen;
	}

	public void setEntries(List<VartabEntry> entries) {
		// Copied, with null taken as empty, so prepare's isEmpty check never meets null.
		this.entries = entries == null ? Collections.<VartabEntry> emptyList() : new ArrayList<VartabEntry>(entries);
	}

	public Cell getCell() {
		return cell;
	}

	public void setCell(Cell cell) {
		this.cell = cell;
	}

	/**
	 * @return the grid layout created
	 */
	public GridLayout getGrid() {
		return grid;
	}

	@Override
	protected EObject getContext() {
		return cell;
	}

	@Override
	protected boolean prepare() {
		// Refused without a target cell or without at least one entry.
		return cell != null && !entries.isEmpty();
	}

	@Override
	protected void doExecute() {
		// Column 0 holds labels and column 1 holds fields; three entries give a 2 x 3 grid with
		// rows 0 to 2.
		grid = GridUtil.createGrid(2, entries.size());
		for (int row = 0; row < entries.size(); row++) {
			VartabEntry entry = entries.get(row);
			Label label = CoreFactory.eINSTANCE.createLabel();
			label.setLabel(MessageUtil.createMessageEntry(CONVERTER.getMessage(entry, true), entry.getName(), screen));
			Element field = CONVERTER.convert(entry, screen, true, -1, false, false);
			Cell labelCell = grid.findCell(0, row);
			Cell fieldCell = grid.findCell(1, row);
			labelCell.getElements().add(label);
			fieldCell.getElements().add(field);
			// Only the field cell fills along x; the label cell keeps its default alignment.
			fieldCell.setAlignmentX(AlignmentType.FILL);
		}
		cell.getElements().add(grid);
	}
}
