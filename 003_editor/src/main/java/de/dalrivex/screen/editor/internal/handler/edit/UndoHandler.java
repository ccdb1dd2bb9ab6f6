/*
 * Undoes the last command of the active screen editor as a command handler built on
 * EditPartHandler. perform gets the editor access and command stack from the execution event,
 * undoes one step, tells listeners that enablement changed, and restores the selection only if it
 * holds edit parts. setEnabled recomputes enablement from the evaluation context's active editor
 * and keeps the handler off for read-only input.
 */
package de.dalrivex.screen.editor.internal.handler.edit;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.handler.EditPartHandler;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.HandlerEvent;
import org.eclipse.core.expressions.IEvaluationContext;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.ISources;

public class UndoHandler extends EditPartHandler {

  /**
   * Returns null when no editor access is found and Boolean false when the command stack is
   * missing; every other path returns null.
   */
  @Override
  public Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
    IScreenEditorAccess aScreenEditorAccess = getScreenEditorAccess(event);
    if (aScreenEditorAccess == null) {
      return null;
    }
    CommandStack commandStack = getCommandStack(event);
    if (commandStack == null) {
      return false;
    }
    if (commandStack.canUndo()) {
      commandStack.undo();
      // The handler event marks both the enabled and the handled state as changed, so the
      // framework asks for enablement again after the undo.
      fireHandlerChanged(new HandlerEvent(this, true, true));
    }

    // Reapply the current selection after the undo
    if (selection.getFirstElement() instanceof EditPart) { // a view's selection (outline: model objects) isn't the viewer's
      aScreenEditorAccess.getSelectionProvider().setSelection(selection);
    }

    return null;
  }

  @Override
  public void setEnabled(Object evaluateContext) {
    boolean baseEn = false;
    if (evaluateContext instanceof IEvaluationContext) {
      IEvaluationContext ctx = (IEvaluationContext) evaluateContext;
      Object activeEditor = ctx.getVariable(ISources.ACTIVE_EDITOR_NAME);
      if (activeEditor instanceof IScreenEditorAccess) {
        IScreenEditorAccess scraEdAcc = (IScreenEditorAccess) activeEditor;
        if (scraEdAcc.getScreenEditorInput().isReadOnly()) {
          baseEn = false;
        } else {
          // Here the stack is read through the active editor's edit domain rather than from the
          // execution event.
          baseEn = scraEdAcc.getEditDomain().getCommandStack().canUndo();
        }
      }
    }
    setBaseEnabled(baseEn);
  }
}
