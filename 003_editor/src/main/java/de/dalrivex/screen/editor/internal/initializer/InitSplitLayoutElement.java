/*
 * Gives a new SplitLayout its first panes: initElement adds two empty panes when the layout has
 * none, and isInstanceoOf tells whether this initializer applies.
 */
package de.dalrivex.screen.editor.internal.initializer;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.initializer.IInitElement;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.SplitLayout;
import de.dalrivex.screen.model.core.SplitPane;

public class InitSplitLayoutElement implements IInitElement {

	public InitSplitLayoutElement() {		
	}

	@Override
	public boolean initElement(Element element, IScreenEditorAccess editor) {
		// Relies on the caller having matched isInstanceoOf; another Element type throws
		// ClassCastException.
		SplitLayout sl = (SplitLayout) element;
		// Only an empty layout is filled; a layout that already has one pane keeps it and gets no
		// second pane.
		if (sl.getSplitPanes().size() == 0) {
			SplitPane sp1 = CoreFactory.eINSTANCE.createSplitPane();
			SplitPane sp2 = CoreFactory.eINSTANCE.createSplitPane();
			// sp1 is added before sp2, so sp1 ends up first in the list.
			sl.getSplitPanes().add(sp1);
			sl.getSplitPanes().add(sp2);
		}
		// True whether or not panes were added.
		return true;
	}

	@Override
	public boolean isInstanceoOf(Element element) {
		return element instanceof SplitLayout;
	}

}
