/*
 * Wraps the model command that removes a split layout. setSplitLayout supplies the target before
 * execution. Afterwards the grid layout reported by the model command is selected, and after undo
 * the split layout is selected again.
 */
package de.dalrivex.screen.editor.internal.commands.split;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.split.RemoveSplitLayoutCommand;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.SplitLayout;

public class RemoveSplitLayoutEditorCommand extends EmfGefWrapperCommand<RemoveSplitLayoutCommand> {

  public RemoveSplitLayoutEditorCommand(final IScreenEditorAccess editor) {
    super(new RemoveSplitLayoutCommand(), editor);
  }

  @Override
  protected Element getSelectedModelElementAfterExecute() {
    // The grid layout is read from the model command, which holds it after execution.
    return getCommand().getGridLayout();
  }

  @Override
  protected Element getSelectedModelElementAfterUndo() {
    return getCommand().getSplitLayout();
  }

  public void setSplitLayout(final SplitLayout splitLayout) {
    getCommand().setSplitLayout(splitLayout);
  }
}
