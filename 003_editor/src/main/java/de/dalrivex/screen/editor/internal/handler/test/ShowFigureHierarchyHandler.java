/*
 * Prints the draw2d figure tree of the first selected model element to standard output. perform
 * maps the element to its edit part through the active viewer's edit part registry. It stops
 * silently when nothing is selected, no edit part is registered for the element, or the edit part
 * is not graphical. printFigure then walks that edit part's main figure depth-first and writes one
 * line per figure, without indentation.
 */
package de.dalrivex.screen.editor.internal.handler.test;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.editor.internal.figure.impl.FieldFigure;
import de.dalrivex.screen.model.core.Element;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Prints all Figures for the selected Element.
 */
public class ShowFigureHierarchyHandler extends EditPartHandler {

  @Override
  public Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
    Element first = getFirstSelectedElement(selection);

    if (first == null) {
      return null;
    }

    IScreenEditorAccess aScreenEditorAccess = getScreenEditorAccess(event);

    EditPartViewer viewer = aScreenEditorAccess.getActiveEditPartViewer();
    // GEF's edit part registry is keyed by model object, so the selected element itself finds its
    // edit part in the currently active viewer.
    EditPart ep = (EditPart) viewer.getEditPartRegistry().get(first);

    if (ep == null) {
      return null;
    }
    if (!(ep instanceof AbstractGraphicalEditPart)) {
      return null;
    }

    AbstractGraphicalEditPart aep = (AbstractGraphicalEditPart) ep;

    System.out.println("aep=" + aep); //$NON-NLS-1$

    // The walk starts at the main figure, so it also covers figures that lie outside a content
    // pane.
    IFigure figure = aep.getFigure();
    printFigure(figure);

    return null;
  }

  private void printFigure(IFigure figure) {
    // A Label prints its text and whether an icon is set, a FieldFigure prints a fixed line, and
    // any other figure prints its fully qualified class name.
    if (figure instanceof Label) {

      Label label = ((Label) figure);
      String text = label.getText();
      Object iconObject = label.getIcon();
      String icon = "yes"; //$NON-NLS-1$
      if (iconObject == null) {
        icon = "no"; //$NON-NLS-1$
      }
      System.out.println("Label: text=\"" + text + "\", icon? " + icon); //$NON-NLS-1$ //$NON-NLS-2$
    } else if (figure instanceof FieldFigure) {
      System.out.println("Field Figure"); //$NON-NLS-1$
    } else {
      System.out.println("Figure: " + ((figure).getClass().getName() + "")); //$NON-NLS-1$ //$NON-NLS-2$
    }
    // Every child is visited after its parent, including children of labels and field figures, but
    // with no indentation, so depth does not show in the output.
    for (Object f : figure.getChildren()) {
      printFigure((IFigure) f);
    }

  }
}
