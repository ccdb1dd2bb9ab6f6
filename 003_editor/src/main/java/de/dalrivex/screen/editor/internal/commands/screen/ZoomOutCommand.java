/*
 * Zooms the editor out through its zoom manager, and undoes by calling zoomIn rather than
 * restoring a stored zoom level.
 */
package de.dalrivex.screen.editor.internal.commands.screen;

import de.dalrivex.screen.editor.commands.CommonCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editor.ISelector;
import de.dalrivex.screen.model.core.Element;

/**
 * Command to zoom out
 */
public class ZoomOutCommand extends CommonCommand {
  public ZoomOutCommand(final IScreenEditorAccess screenEditorAccess, final ISelector selector) {
    super(screenEditorAccess, selector);
  }

  @Override
  protected Element getSelectedModelElementAfterExecute() {
    // No model element changes, so no element is selected after execution.
    return null;
  }

  @Override
  public void doExecute() {
    getScreenEditorAccess().getZoomManager().zoomOut();
  }

  @Override
  protected void doUndo() {
    // Undo depends on zoomIn reversing the preceding zoomOut.
    getScreenEditorAccess().getZoomManager().zoomIn();
  }
}
