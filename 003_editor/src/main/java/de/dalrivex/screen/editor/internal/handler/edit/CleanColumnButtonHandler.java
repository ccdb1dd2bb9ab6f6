/*
 * Clears the labels of every button and free text input nested anywhere inside the table of the
 * screen's main frame. Each label removal is wrapped as an editor command and collected into one
 * compound command. That compound command is executed once through the editor, whatever the
 * selection.
 */
package de.dalrivex.screen.editor.internal.handler.edit;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.model.commands.cleanup.RemoveLabelCommand;
import de.dalrivex.screen.model.core.Button;
import de.dalrivex.screen.model.core.FreeTextInput;
import de.dalrivex.screen.model.core.Table;
import de.dalrivex.screen.model.screen.Screen;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Removes labels of buttons and free text inputs inside tables.
 */
public class CleanColumnButtonHandler extends EditPartHandler {

  @Override
  public Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {

    IScreenEditorAccess screenEditorAccess = getScreenEditorAccess(event);
    Screen screen = screenEditorAccess.getScreenContext().getScreen();
    // The target is always the main frame's table; the selection argument is not used.
    Table table = screen.findMainFrame().findTable();

    CompoundCommand cc = new CompoundCommand();
    // eAllContents walks all descendants of the table depth-first, so controls in nested
    // containers are found as well.
    TreeIterator<EObject> contents = table.eAllContents();
    while (contents.hasNext()) {
      Object o = contents.next();
      // The two checks are independent. An object matching both types would get two removal
      // commands.
      if (o instanceof Button) {
        Button cb = (Button) o;
        RemoveLabelCommand command = new RemoveLabelCommand();
        command.setHasMessage(cb);
        // The wrapper adapts the model command to the editor's GEF command handling for this
        // editor.
        EmfGefWrapperCommand<RemoveLabelCommand> cmd = new EmfGefWrapperCommand<>(command, screenEditorAccess);
        cc.add(cmd);
      }
      if (o instanceof FreeTextInput) {
        FreeTextInput cb = (FreeTextInput) o;
        RemoveLabelCommand command = new RemoveLabelCommand();
        command.setHasMessage(cb);
        EmfGefWrapperCommand<RemoveLabelCommand> cmd = new EmfGefWrapperCommand<>(command, screenEditorAccess);
        cc.add(cmd);
      }
    }

    // All removals run as one compound command, so the whole cleanup is executed in a single call.
    executeCommand(cc, screenEditorAccess);

    return null;
  }

}
