package de.dalrivex.screen.model.commands.element;

/**
 * Deletes the element from its parent; the old index tells where it was.
 */
public class DeleteElementCommand extends ElementCommand {

	@Override
	protected boolean prepare() {
		return super.prepare() && getParent().getElements().contains(getElement());
	}

	@Override
	protected void doExecute() {
		// The old index is read before the removal, while the element is still in the list.
		setOldIndex(getParent().indexOf(getElement()));
		getParent().getElements().remove(getElement());
	}
}
