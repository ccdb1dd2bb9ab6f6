/*
 * Checks in prepare that a split layout is set and has at least two panes, then reorders its panes
 * in doExecute with one list move.
 */
package de.dalrivex.screen.model.commands.split;

import de.dalrivex.screen.model.commands.AbstractModelCommand;
import de.dalrivex.screen.model.core.SplitLayout;

import org.eclipse.emf.ecore.EObject;

/**
 * Swaps the two panes of a split layout (the last pane becomes the first).
 */
public class SwapElementsCommand extends AbstractModelCommand {

	private SplitLayout splitLayout;

	public SplitLayout getSplitLayout() {
		return splitLayout;
	}

	public void setSplitLayout(SplitLayout splitLayout) {
		this.splitLayout = splitLayout;
	}

	@Override
	protected EObject getContext() {
		return splitLayout;
	}

	@Override
	protected boolean prepare() {
		return splitLayout != null && splitLayout.getSplitPanes().size() > 1;
	}

	@Override
	protected void doExecute() {
		// EList.move(0, size - 1) takes the last pane to the front: A,B becomes B,A, while A,B,C
		// becomes C,A,B.
		splitLayout.getSplitPanes().move(0, splitLayout.getSplitPanes().size() - 1);
	}
}
