package de.dalrivex.screen.editor.internal.figure;

import de.dalrivex.screen.model.core.Tree;

/**
 * Visual representation of a tree.
 */
public interface IVisualTree {

	/**
	 * @return the tree
	 */
	Tree getModel();

	/**
	 * @return whether the tree has a scope
	 */
	boolean isScoped();

}
