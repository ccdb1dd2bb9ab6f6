/*
 * Declares one refresh call whose two flags are named for refreshing figures and children.
 */
package de.dalrivex.screen.editor.editpart;

public interface IRefreshable {

	void refreshAll(boolean refreshFigures, boolean refreshChildren);

}
