/*
 * Sets a grid cell's horizontal and vertical alignment through CellAlignCommand, relying on the
 * CellCommand base for cell access and refreshing. After the model change, doExecute refreshes the
 * whole owning grid layout and then notifies the cell's listeners with its current elements. Undo
 * is left entirely to CellCommand.
 */
package de.dalrivex.screen.editor.internal.commands.grid;

import de.dalrivex.screen.editor.commands.grid.CellCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.grid.CellAlignCommand;
import de.dalrivex.screen.model.core.AlignmentType;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.GridLayout;
import de.dalrivex.screen.model.core.impl.CellImpl;

import java.util.Collections;

import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class CellAlignEditorCommand extends CellCommand<CellAlignCommand> {

	public CellAlignEditorCommand(IScreenEditorAccess editor) {
		super(new CellAlignCommand(), editor);
	}

	public void setAlignmentX(AlignmentType alignmentX) {
		getCommand().setAlignmentX(alignmentX);
	}

	public void setAlignmentY(AlignmentType alignmentY) {
		getCommand().setAlignmentY(alignmentY);
	}

	/**
	 * These two overrides only delegate to the superclass and add no behaviour.
	 */
	@Override
	protected Element getSelectedModelElementAfterExecute() {
		return super.getSelectedModelElementAfterExecute();
	}

	@Override
	protected void selectPartAfterExecute() {
		super.selectPartAfterExecute();
	}

	@Override
	public void doExecute() {
		// Runs first so that the alignment is already applied when the layout is refreshed.
		super.doExecute();
		// The cell's EMF container is cast to GridLayout, so the cell must sit directly inside a
		// grid layout or the cast throws ClassCastException.
		GridLayout parent = (GridLayout) getCell().eContainer();
		refreshAllGridLayout(parent);
		// notify listeners of the cell that its elements were re-added
		getCell().eNotify(
				new ENotificationImpl((CellImpl) getCell(), 5, 7, Collections.EMPTY_LIST, getCell().getElements()));
	}

}
