/*
 * Gives a new GridLayout one starting cell: initElement adds a single cell when the grid has none,
 * and isInstanceoOf tells whether this initializer applies to an element.
 */
package de.dalrivex.screen.editor.internal.initializer;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.initializer.IInitElement;
import de.dalrivex.screen.model.core.AlignmentType;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.GridLayout;

public class InitGridLayoutElement implements IInitElement {

	public InitGridLayoutElement() {		
	}

	@Override
	public boolean initElement(Element element, IScreenEditorAccess editor) {
		// The cast assumes isInstanceoOf matched first; any other Element throws
		// ClassCastException.
		GridLayout gl = (GridLayout) element;
		// Only an empty grid is filled; a grid with 3 cells is left unchanged, so repeated calls
		// add no extra cells.
		if (gl.getCells().size() == 0) {
			Cell emptyCell = CoreFactory.eINSTANCE.createCell();
			// The default cell sits at the start horizontally and is centred vertically.
			emptyCell.setAlignmentX(AlignmentType.BEGINNING);
			emptyCell.setAlignmentY(AlignmentType.CENTER);
			gl.getCells().add(emptyCell);
		}
		// True whether or not a cell was added.
		return true;
	}

	@Override
	public boolean isInstanceoOf(Element element) {
		return element instanceof GridLayout;
	}

}
