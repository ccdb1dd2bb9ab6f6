/*
 * Creates a GridLayout element. isPageElement accepts only GridLayout instances. initPageElement
 * configures the layout through CreateUtil2 when the container is a Cell, then adds it to the
 * container at the given extension.
 */
package de.dalrivex.screen.editor.internal.commands.creation.model;

import de.dalrivex.screen.editor.commands.AbstractCreateCommand;
import de.dalrivex.screen.editor.editor.ISelector;
import de.dalrivex.screen.editor.model.CreateUtil2;
import de.dalrivex.screen.model.core.Cell;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ElementContainer;
import de.dalrivex.screen.model.core.GridLayout;

public class CreateGridLayoutCommand extends AbstractCreateCommand {

	@Override
	public boolean isPageElement(final Element pageElement) {
		return (pageElement instanceof GridLayout);
	}

	@Override
	public Element initPageElement(
			final ElementContainer container,
			final Element pageElement,
			final int extension,
			final ISelector selector) {

		// configureElement runs only for a Cell container, and its returned Label is not kept.
		// This method returns null in every case.
		if (container instanceof Cell) {
			CreateUtil2 createUtil = new CreateUtil2();
			createUtil.configureElement(
					pageElement,
					(Cell) container,
					getScreenContext(),
					getScreenEditorAccess().getSmartScreen());
		}

		// add the element to the container
		addElement(container, pageElement, extension);
		return null;
	}
}
