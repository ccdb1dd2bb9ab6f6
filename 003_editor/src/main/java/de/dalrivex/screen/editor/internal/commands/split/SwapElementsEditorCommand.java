/*
 * Wraps the model command that swaps elements, configured only with a split layout. That same
 * split layout is selected after both execution and undo. setSplitLayout must supply it first for
 * either selection to be non-null.
 */
package de.dalrivex.screen.editor.internal.commands.split;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.split.SwapElementsCommand;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.SplitLayout;

/**
 * Editor command class wrapping the plain EMF command.
 */
public class SwapElementsEditorCommand extends EmfGefWrapperCommand<SwapElementsCommand> {

  public SwapElementsEditorCommand(final IScreenEditorAccess editor) {
    super(new SwapElementsCommand(), editor);
  }

  @Override
  protected Element getSelectedModelElementAfterExecute() {
    // Execute and undo select the same layout, so the selection does not jump when a swap is
    // reversed.
    return getCommand().getSplitLayout();
  }

  @Override
  protected Element getSelectedModelElementAfterUndo() {
    return getCommand().getSplitLayout();
  }

  public void setSplitLayout(final SplitLayout splitLayout) {
    getCommand().setSplitLayout(splitLayout);
  }
}
