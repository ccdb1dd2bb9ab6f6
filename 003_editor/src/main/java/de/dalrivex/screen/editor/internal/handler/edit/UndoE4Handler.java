/*
 * Undoes the last command of the screen editor from an Eclipse 4 handler that gets the active part
 * and selection by injection. Both methods unwrap the active MPart's object as a CompatibilityPart
 * to reach the wrapped 3.x workbench part, and act only when that part implements
 * IScreenEditorAccess. canExecute enables the handler only while that part's command stack exists
 * and can undo. execute performs the undo and then pushes the injected selection back into the
 * editor's selection provider.
 */
package de.dalrivex.screen.editor.internal.handler.edit;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.handler.tester.AbstractElementTester;

import javax.inject.Named;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.services.IServiceConstants;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.internal.e4.compatibility.CompatibilityPart;

public class UndoE4Handler {

  /**
   * The selection is injected at call time; an active part that is not a wrapped screen editor is
   * left alone, without error.
   */
  @Execute
  public void execute(@Named(IServiceConstants.ACTIVE_PART) MPart activePart,
      @Named(IServiceConstants.ACTIVE_SELECTION) ISelection selection) {
    Object o = activePart.getObject();
    if (o instanceof CompatibilityPart) {
      CompatibilityPart compatibilityPart = (CompatibilityPart) o;
      IWorkbenchPart wPart = compatibilityPart.getPart();
      if (wPart instanceof IScreenEditorAccess) {
        IScreenEditorAccess aScreenEditorAccess = (IScreenEditorAccess) wPart;
        // The command stack is looked up from the workbench part, not from the editor access; a
        // null stack ends the call before the selection is touched.
        CommandStack commandStack = AbstractElementTester.getCommandStack(wPart);
        if (commandStack == null) {
          return;
        }
        // Checked again because the stack may have changed since canExecute ran; when nothing can
        // be undone the undo is skipped but the selection is still reapplied.
        if (commandStack.canUndo()) {
          commandStack.undo();
        }
        // Reapply the current selection after the undo
        aScreenEditorAccess.getSelectionProvider().setSelection(selection);
      }
    }
  }


  /**
   * Each path that is not a wrapped screen editor with an undoable stack falls through to false;
   * the two println calls write the part objects to standard output on every evaluation.
   */
  @CanExecute
  public boolean canExecute(@Named(IServiceConstants.ACTIVE_PART) MPart activePart) {

    Object o = activePart.getObject();
    System.out.println("canExecute: " + o); //$NON-NLS-1$
    if (o instanceof CompatibilityPart) {
      CompatibilityPart compatibilityPart = (CompatibilityPart) o;
      IWorkbenchPart wPart = compatibilityPart.getPart();
      System.out.println("wPart: " + wPart); //$NON-NLS-1$
      if (wPart instanceof IScreenEditorAccess) {
        CommandStack commandStack = AbstractElementTester.getCommandStack(wPart);
        if (commandStack == null) {
          return false;
        }
        if (commandStack.canUndo()) {
          return true;
        }
      }
    }
    return false;
  }

}
