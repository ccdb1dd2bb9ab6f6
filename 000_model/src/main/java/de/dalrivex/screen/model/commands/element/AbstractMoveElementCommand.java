package de.dalrivex.screen.model.commands.element;

/**
 * Moves the element one place within its parent (a table column to the left or right, for instance).
 */
public abstract class AbstractMoveElementCommand extends ElementCommand {

	/** @return -1 to move towards the start, +1 to move towards the end */
	protected abstract int getDirection();

	@Override
	protected boolean prepare() {
		if (!super.prepare()) {
			return false;
		}
		int index = getParent().getElements().indexOf(getElement());
		int target = index + getDirection();
		// index >= 0 rules out an element not in the list; the target must stay inside it, so the
		// first element cannot move left and the last cannot move right.
		return index >= 0 && target >= 0 && target < getParent().getElements().size();
	}

	@Override
	protected void doExecute() {
		setOldIndex(getParent().indexOf(getElement()));
		setIndex(getOldIndex() + getDirection());
		// move takes the new position first and the current one second.
		getParent().getElements().move(getIndex(), getOldIndex());
	}
}
