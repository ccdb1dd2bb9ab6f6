/*
 * Refreshes a container and its children after a model change: the layout is invalidated, each
 * child is updated if it supports that and then validated, and pending repaints are flushed last.
 */
package de.dalrivex.screen.editor.figure.impl;

import de.dalrivex.screen.editor.figure.IUpdateableFigure;

import java.util.List;

import org.eclipse.draw2d.IFigure;

public abstract class ContainerFigure extends CommonFigure {

	private void validateChildren() {
		List<?> childs = getChildren();
		for (int i = 0; i < childs.size(); i++) {
			IFigure fig = (IFigure) childs.get(i);

			if (fig instanceof IUpdateableFigure) {
				((IUpdateableFigure) fig).update();
			}

			fig.validate();
		}
	}

	@Override
	public void update() {

		if (getLayoutManager() != null) {
			getLayoutManager().invalidate();
		}

		// children are updated before the update manager runs
		validateChildren();

		if (getUpdateManager() != null) {
			getUpdateManager().performUpdate();
		}
	}

}
