/*
 * Adds a grid layout to the selected element container after asking the user for its size. The
 * first selected element is cast to ElementContainer, and a LayoutAdditionDialog is opened on the
 * active shell with the editor's SmartScreen. Only when that dialog closes with OK are its column
 * and row counts passed, together with the container, to an AddGridLayoutEditorCommand, which is
 * then executed.
 */
package de.dalrivex.screen.editor.internal.handler.grid;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.editor.internal.commands.grid.AddGridLayoutEditorCommand;
import de.dalrivex.screen.editor.internal.menus.LayoutAdditionDialog;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ElementContainer;
import de.dalrivex.screen.smartscreen.smartscreen.SmartScreen;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;

public class AddGridLayoutHandler extends EditPartHandler {
  
  @Override
  public Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
    Element element = getFirstSelectedElement(selection);
    // Throws ClassCastException when the first selected element is not an ElementContainer, before
    // any dialog is shown.
    ElementContainer container = (ElementContainer) element;
    Shell shell = HandlerUtil.getActiveShell(event);
    IScreenEditorAccess screenEditorAccess = getScreenEditorAccess(event);
    SmartScreen smartScreen = screenEditorAccess.getSmartScreen();
    LayoutAdditionDialog lad = new LayoutAdditionDialog(shell, smartScreen);
    // Cancelling or closing the dialog builds no command, leaves the model untouched, and the
    // handler still returns null.
    if (lad.open() == Window.OK) {
      AddGridLayoutEditorCommand cc = new AddGridLayoutEditorCommand(getScreenEditorAccess(event));
      cc.setElementContainer(container);
      cc.setColumns(lad.getColumns());
      cc.setRows(lad.getRows());
      executeCommand(cc, getScreenEditorAccess(event));
    }
    return null;
  }



}
