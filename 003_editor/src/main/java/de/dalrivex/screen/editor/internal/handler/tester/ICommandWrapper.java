/*
 * Decides whether one command can run on the given elements with optional string options.
 */
package de.dalrivex.screen.editor.internal.handler.tester;

import de.dalrivex.screen.model.core.Element;

import java.util.List;

public interface ICommandWrapper {
	boolean canExecute(List<Element> elements,
			String... options);
}
