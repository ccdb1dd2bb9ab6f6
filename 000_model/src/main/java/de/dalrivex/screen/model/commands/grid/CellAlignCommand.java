/*
 * Writes only the alignments that were set onto the cell supplied by CellCommand. prepare refuses
 * when there is no cell or both alignments are null, so a command with nothing to change never
 * runs.
 */
package de.dalrivex.screen.model.commands.grid;

import de.dalrivex.screen.model.core.AlignmentType;

/**
 * Sets the horizontal and vertical alignment of a cell's content (an alignment not given stays).
 */
public class CellAlignCommand extends CellCommand {

	private AlignmentType alignmentX;
	private AlignmentType alignmentY;

	public void setAlignmentX(AlignmentType alignmentX) {
		this.alignmentX = alignmentX;
	}

	public void setAlignmentY(AlignmentType alignmentY) {
		this.alignmentY = alignmentY;
	}

	@Override
	protected boolean prepare() {
		return getCell() != null && (alignmentX != null || alignmentY != null);
	}

	@Override
	protected org.eclipse.emf.ecore.EObject getContext() {
		return getCell();
	}

	@Override
	protected void doExecute() {
		// A null alignment leaves the cell's current value as it is.
		if (alignmentX != null) {
			getCell().setAlignmentX(alignmentX);
		}
		if (alignmentY != null) {
			getCell().setAlignmentY(alignmentY);
		}
	}
}
