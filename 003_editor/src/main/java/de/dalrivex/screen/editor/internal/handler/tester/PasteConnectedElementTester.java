/*
 * Decides whether copied elements can be pasted onto a target. handlesElements claims the
 * clipboard contents by comparing them with a new RealInput through areOfSameType. canPaste then
 * needs an ElementContainer inside a frame, copied elements without variables, and matching frame
 * types.
 */
package de.dalrivex.screen.editor.internal.handler.tester;

import de.dalrivex.screen.editor.handler.tester.AbstractPasteTester;
import de.dalrivex.screen.model.core.ConnectedElement;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ElementContainer;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.core.FrameType;

import java.util.List;

/**
 * Tester to check if a {@link ConnectedElement} can be paste on a container element.
 *
 */
public class PasteConnectedElementTester extends AbstractPasteTester {

  /*
   * (non-Javadoc)
   * 
   * @see
   * de.dalrivex.screen.editor.handler.tester.IPasteTester#canPaste(de.dalrivex.screen.model.core.Element,
   * de.dalrivex.screen.model.core.FrameType)
   */
  @Override
  public boolean canPaste(Element element, FrameType sourceFrameType) {
    if (!(element instanceof ElementContainer)) {
      return false;
    }

    ElementContainer elementContainer = (ElementContainer) element;
    List<Element> elementsToPaste = getElements();

    // The frame found here supplies the target frame type compared below, so a container without
    // one refuses the paste.
    Frame frame = elementContainer.findParent();
    if (frame == null) {
      return false;
    }

    for (Element elementToPaste : elementsToPaste) {
      // The cast relies on handlesElements having accepted these elements; a single element with a
      // variable blocks the whole paste.
      ConnectedElement connectedElement = (ConnectedElement) elementToPaste;
      if (connectedElement.getVariable() != null) {
        return false;
      }
    }

    FrameType targetFrameType = frame.getFrameType();
    // Both values are compared by reference, so any differing frame type refuses the paste.
    if (targetFrameType == sourceFrameType) {
      return true;
    }

    return false;
  }

  /*
   * (non-Javadoc)
   * 
   * @see de.dalrivex.screen.editor.handler.tester.AbstractPasteTester#handlesElements(java.util.List,
   * de.dalrivex.screen.model.core.FrameType)
   */
  @Override
  public boolean handlesElements(List<Element> elements, FrameType sourceFrameType) {
    return areOfSameType(elements, CoreFactory.eINSTANCE.createRealInput());
  }
}
