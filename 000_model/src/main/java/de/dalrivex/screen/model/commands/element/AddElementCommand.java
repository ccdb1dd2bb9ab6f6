package de.dalrivex.screen.model.commands.element;

/**
 * Adds the element to the parent at the index (at the end if the index is -1 or beyond the end).
 */
public class AddElementCommand extends ElementCommand {

	@Override
	protected boolean prepare() {
		return super.prepare() && !getParent().getElements().contains(getElement());
	}

	@Override
	protected void doExecute() {
		// The old index is -1 for an element not yet in any container.
		setOldIndex(getElement().eContainer() == null ? -1 : getParent().indexOf(getElement()));
		int index = getIndex();
		// -1 or an index past the end appends.
		if (index < 0 || index > getParent().getElements().size()) {
			getParent().getElements().add(getElement());
		} else {
			getParent().getElements().add(index, getElement());
		}
	}
}
