/*
 * Builds the handle figures for a selected grid cell and appends them to a list the caller
 * supplies. addHandles asks the shared CommandActivationHelper whether each grid command is active
 * for the cell's element. It then adds the matching add and remove handles through the
 * package-private factory methods and always ends with a GEF MoveHandle. Remove handles also need
 * the parent grid to span more than one column or row.
 */
package de.dalrivex.screen.editor.internal.handles;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.internal.editpart.CellEditPart;
import de.dalrivex.screen.editor.internal.editpart.GridLayoutEditPart;
import de.dalrivex.screen.editor.internal.handler.tester.CommandActivationHelper;

import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.handles.MoveHandle;

/**
 * Creates the handles shown on a selected grid cell.
 */
public class CellHandleKit {

  /**
   * This helper is shared by all calls, and the class holds no other state.
   */
  private static CommandActivationHelper commandActivationHelper = new CommandActivationHelper();

  /**
   * Adds the handles whose commands are active for the given cell.
   * 
   * @param part
   * @param handles
   * @param screenEditorAccess
   */
  public static void addHandles(CellEditPart part, List<IFigure> handles, IScreenEditorAccess screenEditorAccess) {
    // "AddColumn" is checked separately for the left and right handles, so each is added under its
    // own test; the same holds for "AddRow" below.
    if (commandActivationHelper.isCommandActive("AddColumn", part.getElement(), screenEditorAccess)) {
      handles.add(createAddLeftColumnHandle(part));
    }
    if (commandActivationHelper.isCommandActive("AddColumn", part.getElement(), screenEditorAccess)) {
      handles.add(createAddRightColumnHandle(part));
    }
    // The grid size is tested before the command, so a grid with a single column never gets a
    // remove-column handle. Example: a 1-column, 3-row grid with every command active yields left,
    // right, upper, lower, remove-row and move handles, six in all.
    if (hasMoreThanOneColumn(part)) {
      if (commandActivationHelper.isCommandActive("RemoveColumn", part.getElement(), screenEditorAccess)) {
        handles.add(createRemoveColumnHandle(part));
      }
    }
    if (commandActivationHelper.isCommandActive("AddRow", part.getElement(), screenEditorAccess)) {
      handles.add(createAddUpperRowHandle(part));
    }
    if (commandActivationHelper.isCommandActive("AddRow", part.getElement(), screenEditorAccess)) {
      handles.add(createAddLowerRowHandle(part));
    }
    if (hasMoreThanOneRow(part)) {
      if (commandActivationHelper.isCommandActive("RemoveRow", part.getElement(), screenEditorAccess)) {
        handles.add(createRemoveRowHandle(part));
      }
    }
    handles.add(new MoveHandle(part));
  }

  private static boolean hasMoreThanOneColumn(CellEditPart part) {
    // The cast assumes the cell's parent part is a GridLayoutEditPart; any other parent throws
    // ClassCastException.
    GridLayoutEditPart gle = (GridLayoutEditPart) part.getParent();
    if (gle.getModelElement().calculateMaxColumns() > 1) {
      return true;
    }
    return false;
  }

  private static boolean hasMoreThanOneRow(CellEditPart part) {
    GridLayoutEditPart gle = (GridLayoutEditPart) part.getParent();
    if (gle.getModelElement().calculateMaxRows() > 1) {
      return true;
    }
    return false;
  }

  static IFigure createAddLeftColumnHandle(final CellEditPart owner) {
    AddLeftColumnHandle handle = new AddLeftColumnHandle(owner);
    return handle;
  }

  static IFigure createAddRightColumnHandle(final CellEditPart owner) {
    AddRightColumnHandle handle = new AddRightColumnHandle(owner);
    return handle;
  }

  static IFigure createRemoveColumnHandle(final CellEditPart owner) {
    RemoveColumnHandle handle = new RemoveColumnHandle(owner);
    return handle;
  }

  static IFigure createAddUpperRowHandle(final CellEditPart owner) {
    AddUpperRowHandle handle = new AddUpperRowHandle(owner);
    return handle;
  }

  static IFigure createAddLowerRowHandle(final CellEditPart owner) {
    AddLowerRowHandle handle = new AddLowerRowHandle(owner);
    return handle;
  }

  static IFigure createRemoveRowHandle(final CellEditPart owner) {
    RemoveRowHandle handle = new RemoveRowHandle(owner);
    return handle;
  }

}
