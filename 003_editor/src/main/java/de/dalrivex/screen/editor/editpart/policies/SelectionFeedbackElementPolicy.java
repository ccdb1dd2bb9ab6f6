/*
 * When an element edit part is selected, shows every enclosing notebook pane and marks its tab
 * button selected. The walk starts at the host and moves up through its parents, skipping the part
 * whose parent is null. Hiding selection does nothing, and focus feedback is left to the base
 * policy.
 */
package de.dalrivex.screen.editor.editpart.policies;

import de.dalrivex.screen.editor.editpart.ElementEditPart;
import de.dalrivex.screen.editor.internal.editpart.NotebookLayoutEditPart;
import de.dalrivex.screen.editor.internal.editpart.NotebookPaneEditPart;
import de.dalrivex.screen.editor.internal.figure.impl.NotebookPaneFigure;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.editpolicies.SelectionEditPolicy;

public class SelectionFeedbackElementPolicy extends SelectionEditPolicy implements EditPolicy {

  /**
   * Empty, so deselecting leaves the shown panes and tab states as they are.
   */
  protected void hideSelection() {}

  private void selectNotebookPane(final NotebookPaneEditPart panePart) {
    // The cast requires that a pane's parent is a notebook layout part.
    final NotebookLayoutEditPart layoutPart = (NotebookLayoutEditPart) panePart.getParent();
    // bring the pane to front
    layoutPart.showPane(panePart);
    final NotebookPaneFigure nFigure = (NotebookPaneFigure) panePart.getFigure();
    final NotebookLayoutEditPart.TabButton button = layoutPart.getButton(nFigure);
    button.setButtonSelected();
  }

  @Override
  protected void showSelection() {
    EditPart part = getHost();
    if (part instanceof ElementEditPart) {
      for (; part.getParent() != null; part = part.getParent()) {
        if (part instanceof NotebookPaneEditPart) {
          selectNotebookPane((NotebookPaneEditPart) part);
        }
      }
    }
  }

  @Override
  protected void showFocus() {
    super.showFocus();
  }
}
