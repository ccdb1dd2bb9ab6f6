/*
 * Redoes the last undone command of the editor's command stack. It notifies listeners that the
 * handler state changed, and puts an editor-viewer selection back into the editor. setEnabled
 * enables the handler only for a screen editor that is not read-only and whose command stack has
 * something to redo.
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

/**
 * Redoes the last undone command on the command stack.
 */
public class RedoHandler extends EditPartHandler {

  @Override
  public Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
    CommandStack stack = getCommandStack(event);
    if (stack == null) {
      return false;
    }
    if (stack.canRedo()) {
      stack.redo();
      // After a redo, listeners are told that the enabled state may have changed, so enablement is
      // evaluated again.
      fireHandlerChanged(new HandlerEvent(this, true, true));
    }

    // This runs whether or not a redo happened.
    IScreenEditorAccess screenEditorAccess = getScreenEditorAccess(event);
    if (selection.getFirstElement() instanceof EditPart) { // a view's selection (outline: model objects) isn't the viewer's
      screenEditorAccess.getSelectionProvider().setSelection(selection);
    }

    return null;
  }

  @Override
  public void setEnabled(Object evaluationContext) {
    boolean enabled = false;
    if (evaluationContext instanceof IEvaluationContext) {
      // The active editor is read from the evaluation context. Any other context or editor type
      // leaves the handler disabled.
      Object activeEditor = ((IEvaluationContext) evaluationContext).getVariable("activeEditor");
      if (activeEditor instanceof IScreenEditorAccess) {
        IScreenEditorAccess editor = (IScreenEditorAccess) activeEditor;
        // A read-only editor stays disabled even when its stack could redo. Otherwise enablement
        // follows canRedo exactly.
        if (!editor.getScreenEditorInput().isReadOnly()) {
          enabled = editor.getEditDomain().getCommandStack().canRedo();
        }
      }
    }
    setBaseEnabled(enabled);
  }

}
