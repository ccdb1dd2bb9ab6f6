/*
 * Handles creation of SubFrameButton instances for the shared create-command base, claiming only
 * those elements and inserting each into its parent container at the requested location.
 */
package de.dalrivex.screen.editor.gui.internal.commands;

import de.dalrivex.screen.editor.commands.AbstractCreateCommand;
import de.dalrivex.screen.editor.editor.ISelector;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ElementContainer;
import de.dalrivex.screen.model.core.SubFrameButton;

/**
 * The {@link CreateSubFrameButtonCommand} deals with the creation of a {@link SubFrameButton}
 * instance.
 */
public class CreateSubFrameButtonCommand extends AbstractCreateCommand {

  @Override
  public boolean isPageElement(Element element) {
    return element instanceof SubFrameButton;
  }

  @Override
  public Element initPageElement(ElementContainer parent, Element element, int location,
      ISelector selector) {
    // Inserts via the inherited addElement helper, then returns null, not the added element.
    addElement(parent, element, location);

    return null;
  }
}
