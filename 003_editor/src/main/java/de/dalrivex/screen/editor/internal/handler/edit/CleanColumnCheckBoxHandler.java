/*
 * Clears the labels of every check box nested anywhere inside the table of the screen's main
 * frame. One wrapped label-removal command per check box is gathered into a compound command,
 * which is then executed once through the editor. The selection is ignored.
 */
package de.dalrivex.screen.editor.internal.handler.edit;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.model.commands.cleanup.RemoveLabelCommand;
import de.dalrivex.screen.model.core.CheckBox;
import de.dalrivex.screen.model.core.Table;
import de.dalrivex.screen.model.screen.Screen;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Removes labels of check boxes inside tables.
 */
public class CleanColumnCheckBoxHandler extends EditPartHandler {

  @Override
  public Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
    IScreenEditorAccess editor = getScreenEditorAccess(event);
    Screen screen = editor.getScreenContext().getScreen();
    Table table = screen.findMainFrame().findTable();

    CompoundCommand cc = new CompoundCommand();
    // eAllContents visits every descendant of the table, not just its direct children. Check boxes
    // inside cells or nested containers are therefore included.
    TreeIterator<EObject> contents = table.eAllContents();
    while (contents.hasNext()) {
      Object o = contents.next();
      if (o instanceof CheckBox) {
        CheckBox cb = (CheckBox) o;
        RemoveLabelCommand command = new RemoveLabelCommand();
        command.setHasMessage(cb);
        // The wrapper lets the model-level command run on the editor's GEF command handling.
        EmfGefWrapperCommand<RemoveLabelCommand> cmd = new EmfGefWrapperCommand<>(command, editor);
        cc.add(cmd);
      }
    }

    // The compound command is executed even when no check box was found, in which case it holds no
    // commands.
    executeCommand(cc, editor);
    return null;
  }
}
