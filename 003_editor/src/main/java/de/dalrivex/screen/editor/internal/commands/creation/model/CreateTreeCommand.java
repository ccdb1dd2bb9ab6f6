/*
 * Creation command for tree elements: it accepts a Tree only when the current screen's id is an
 * InfosystemId. On insertion into a Cell it first lets CreateUtil2 configure the element against
 * the screen context and the smart screen. In every case it then adds the element to the container
 * at the given index.
 */
package de.dalrivex.screen.editor.internal.commands.creation.model;

import de.dalrivex.screen.editor.commands.AbstractCreateCommand;
import de.dalrivex.screen.editor.editor.ISelector;
import de.dalrivex.screen.editor.model.CreateUtil2;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ElementContainer;
import de.dalrivex.screen.model.core.Tree;
import de.dalrivex.screen.model.screen.InfosystemId;

public class CreateTreeCommand extends AbstractCreateCommand {

	public CreateTreeCommand() {
	}

	@Override
	public boolean isPageElement(Element pageElement) {
		// Both checks must hold; a Tree on a screen whose id is of any other type is refused.
		if (pageElement instanceof Tree && getScreenContext().getScreen().getId() instanceof InfosystemId) {
			return true;
		}
		return false;
	}

	@Override
	public Element initPageElement(ElementContainer container, Element pageElement, int index, ISelector selector) {
		if (container instanceof Cell) {
			CreateUtil2 createUtil = new CreateUtil2();
			createUtil.configureElement(pageElement, (Cell) container, getScreenContext(), getScreenEditorAccess().getSmartScreen());
		}
		addElement(container, pageElement, index);
		// Returns null rather than the added element, whatever the container.
		return null;
	}

}
