/*
 * Answers whether the command registered under a name can run on the given elements with options.
 */
package de.dalrivex.screen.editor.internal.handler.tester;

import de.dalrivex.screen.model.core.Element;

import java.util.List;

public interface ICommandsRegistry {

	boolean canExecute(String commandName, List<Element> elements, String... options);

}
