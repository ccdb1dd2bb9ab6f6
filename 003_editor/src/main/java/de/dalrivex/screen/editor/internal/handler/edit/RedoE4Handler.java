/*
 * Redo handler for the E4 workbench. It acts only when the active part wraps a 3.x workbench part
 * that is a screen editor. It redoes one command from that part's command stack and then reapplies
 * the injected selection. canExecute applies the same part checks and enables the handler only
 * while the stack can redo.
 */
package de.dalrivex.screen.editor.internal.handler.edit;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.handler.tester.AbstractElementTester;

import javax.inject.Named;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.internal.e4.compatibility.CompatibilityPart;

public class RedoE4Handler {

  @Execute
  public void execute(@Named("e4ActivePart") MPart part, @Named("org.eclipse.ui.selection") ISelection selection) {
    Object object = part.getObject();
    // Only compatibility parts are handled. Native E4 parts fall through and nothing happens.
    if (object instanceof CompatibilityPart) {
      IWorkbenchPart wPart = ((CompatibilityPart) object).getPart();
      if (wPart instanceof IScreenEditorAccess) {
        IScreenEditorAccess screenEditorAccess = (IScreenEditorAccess) wPart;
        CommandStack stack = AbstractElementTester.getCommandStack(wPart);
        // With no command stack there is nothing to redo, and the selection is left untouched.
        if (stack == null) {
          return;
        }
        if (stack.canRedo()) {
          stack.redo();
        }

        // The selection is set again even when nothing could be redone.
        screenEditorAccess.getSelectionProvider().setSelection(selection);
      }
    }
  }

  @CanExecute
  public boolean canExecute(@Named("e4ActivePart") MPart part) {
    // Mirrors the checks in execute, so the handler is enabled only when execute would actually
    // redo something.
    Object object = part.getObject();
    if (object instanceof CompatibilityPart) {
      IWorkbenchPart wPart = ((CompatibilityPart) object).getPart();
      if (wPart instanceof IScreenEditorAccess) {
        CommandStack stack = AbstractElementTester.getCommandStack(wPart);
        if (stack == null) {
          return false;
        }
        return stack.canRedo();
      }
    }
    return false;
  }
}
