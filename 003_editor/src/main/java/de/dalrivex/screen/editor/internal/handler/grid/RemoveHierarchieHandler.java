/*
 * Clears hierarchy marks in the selected grid layout by handing it to a
 * RemoveHierarchyEditorCommand and executing that command at once, without any confirmation
 * dialog.
 */
package de.dalrivex.screen.editor.internal.handler.grid;

import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.editor.internal.commands.grid.RemoveHierarchyEditorCommand;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.GridLayout;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Removes all hierarchy marks from cells.
 */
public class RemoveHierarchieHandler extends EditPartHandler {

  @Override
  public Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
    Element element = getFirstSelectedElement(selection);
    RemoveHierarchyEditorCommand cc = new RemoveHierarchyEditorCommand(getScreenEditorAccess(event));
    // Throws ClassCastException when the first selected element is not a GridLayout.
    cc.setGridLayout((GridLayout) element);
    executeCommand(cc, getScreenEditorAccess(event));
    return null;
  }

}
