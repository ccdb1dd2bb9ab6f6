/*
 * Creates a Column element. isPageElement accepts only Column instances. initPageElement adds the
 * column to the container at the given extension with no further configuration.
 */
package de.dalrivex.screen.editor.internal.commands.creation.model;

import de.dalrivex.screen.editor.commands.AbstractCreateCommand;
import de.dalrivex.screen.editor.editor.ISelector;
import de.dalrivex.screen.model.core.Column;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ElementContainer;

public class CreateColumnCommand extends AbstractCreateCommand {

	@Override
	public boolean isPageElement(Element pageElement) {
		return (pageElement instanceof Column);
	}

	@Override
	public Element initPageElement(
			final ElementContainer container,
			final Element pageElement,
			final int extension,
			final ISelector selector) {
		addElement(container, pageElement, extension);
		// A column gets no label, so this always returns null, whatever the container type.
		return null;
	}
}
