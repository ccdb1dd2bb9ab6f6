/*
 * Wraps the model command that splits a grid layout at a row. The caller sets the grid and the
 * row. After execution the outer container reported by the model command is selected; after undo
 * the original grid layout is selected again.
 */
package de.dalrivex.screen.editor.internal.commands.split;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.split.SplitGridHorizontalAtRowForSplitCommand;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.GridLayout;

/**
 * Editor command class wrapping the plain EMF command
 */
public class SplitGridHorizontalAtRowForSplitEditorCommand
    extends EmfGefWrapperCommand<SplitGridHorizontalAtRowForSplitCommand> {

  public SplitGridHorizontalAtRowForSplitEditorCommand(final IScreenEditorAccess editor) {
    super(new SplitGridHorizontalAtRowForSplitCommand(), editor);
  }

  @Override
  protected Element getSelectedModelElementAfterExecute() {
    // The outer container is read from the model command, which determines it during execution.
    return getCommand().getOuterContainer();
  }

  @Override
  protected Element getSelectedModelElementAfterUndo() {
    return getCommand().getGridLayout();
  }

  public void setRow(final int row) {
    // The row is passed on unchecked; any range checking is left to the model command.
    getCommand().setRow(row);
  }

  public void setGridLayout(final GridLayout gridLayout) {
    getCommand().setGridLayout(gridLayout);
  }
}
