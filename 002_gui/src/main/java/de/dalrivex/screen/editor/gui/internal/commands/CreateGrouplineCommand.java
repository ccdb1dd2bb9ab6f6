/*
 * Handles creation of Groupline instances for the shared create-command base, claiming only those
 * elements and inserting each into its parent container at the requested location.
 */
package de.dalrivex.screen.editor.gui.internal.commands;

import de.dalrivex.screen.editor.commands.AbstractCreateCommand;
import de.dalrivex.screen.editor.editor.ISelector;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ElementContainer;
import de.dalrivex.screen.model.core.Groupline;

/**
 * The {@link CreateGrouplineCommand} deals with the creation of a {@link Groupline} instance.
 */
public class CreateGrouplineCommand extends AbstractCreateCommand {

  @Override
  public boolean isPageElement(Element element) {
    // Subclasses of Groupline match too, because instanceof is used.
    return element instanceof Groupline;
  }

  @Override
  public Element initPageElement(ElementContainer parent, Element element, int location,
      ISelector selector) {
    addElement(parent, element, location);

    return null;
  }
}
