/*
 * Inserts a new, empty tree element through the base class's placement rules.
 */
package de.dalrivex.screen.model.commands.creation;

import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.Element;

/**
 * Adds a tree.
 */
public class AddTreeCommand extends AbstractAddElementCommand {

	public Element getTree() {
		return getNewElement();
	}

	@Override
	protected Element create() {
		return CoreFactory.eINSTANCE.createTree();
	}
}
