package de.dalrivex.screen.editor.internal.handles;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.requests.SelectionRequest;
import org.eclipse.gef.tools.SelectEditPartTracker;

/**
 * Drag tracker that sends a request of the given type to its owner part on selection.
 */
public class RowHandleTracker extends SelectEditPartTracker {

  /**
   * The same id serves both as the command name and as the type of the request sent on click.
   */
  private String id;

  /**
   * Creates a new RowHandleTracker.
   *
   * @param owner
   *          the owner part
   */
  public RowHandleTracker(final EditPart owner, final String id) {
    super(owner);
    this.id = id;
  }

  /** {@inheritDoc} */
  @Override
  protected String getCommandName() {
    return id;
  }

  /**
   * This is overridden empty so that clicking a handle never starts direct editing of the owner.
   */
  @Override
  protected void performDirectEdit() {
    // no direct edit here
  }

  @Override
  protected void performSelection() {
    // Instead of changing the selection, a click sends a request of type id, at the mouse
    // location, to the owner part.
    SelectionRequest request = new SelectionRequest();
    request.setLocation(getLocation());
    request.setType(id);
    getSourceEditPart().performRequest(request);
  }
}
