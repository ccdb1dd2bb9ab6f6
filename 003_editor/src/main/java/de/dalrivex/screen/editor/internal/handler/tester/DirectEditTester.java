package de.dalrivex.screen.editor.internal.handler.tester;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editpart.IDirectEditable;
import de.dalrivex.screen.editor.handler.tester.AbstractElementTester;
import de.dalrivex.screen.model.core.Element;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.Request;

/**
 * Tester to check if an {@link Element} can be directly edited.
 *
 */
public class DirectEditTester extends AbstractElementTester {

  /**
   * canDirectEdit.
   */
  protected static final String PROPERTY_CAN_DIRECT_EDIT = "canDirectEdit";

  /*
   * (non-Javadoc)
   * 
   * @see de.dalrivex.screen.editor.handler.tester.ISelectionTester#test(java.lang. Object,
   * java.lang.String, java.lang.Object[], java.lang.Object)
   */
  public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
    Element element = instanceofElement(receiver);
    if (element == null) {
      return false;
    }

    // Only canDirectEdit is answered; any other property yields false.
    if (PROPERTY_CAN_DIRECT_EDIT.equals(property)) {
      return canDirectEdit(element);
    }

    return false;
  }

  /**
   * Checks if the {@link Element} has an {@link EditPart} and if it can be directly edited.
   * 
   * @param element
   *          the {@link Element} to check if it can be directly edited.
   * @return {@code true} if it can be directly edited, {@code false} otherwise.
   */
  private boolean canDirectEdit(Element element) {
    IScreenEditorAccess screenEditorAccess = getEditor();
    if (screenEditorAccess == null) {
      return false;
    }

    EditPartViewer viewer = screenEditorAccess.getActiveEditPartViewer();
    if (viewer == null) {
      return false;
    }

    Object object = viewer.getEditPartRegistry().get(element);
    if (object == null) {
      return false;
    }

    EditPart part = (EditPart) object;
    // The answer from understandsRequest is used only for parts that are not IDirectEditable.
    boolean understandsDirectEdit = part.understandsRequest(new Request("direct edit"));
    // For an IDirectEditable part, only the presence of a message label counts; whether the part
    // understands the direct edit request plays no part in the result.
    if (part instanceof IDirectEditable) {
      IDirectEditable editable = (IDirectEditable) part;
      if (editable.getHasMessage().getLabel() != null) {
        return true;
      }
      return false;
    }

    return understandsDirectEdit;
  }

}
