/*
 * Wraps the model command that splits a grid layout at a column. The caller sets the grid and the
 * column. After execution the outer container reported by the model command is selected; after
 * undo the original grid layout is selected again, read back through a private helper.
 */
package de.dalrivex.screen.editor.internal.commands.split;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.split.SplitGridVerticalAtColumnForSplitCommand;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.GridLayout;

/**
 * Editor command class wrapping the plain EMF command.
 */
public class SplitGridVerticalAtColumnForSplitEditorCommand
    extends EmfGefWrapperCommand<SplitGridVerticalAtColumnForSplitCommand> {

  public SplitGridVerticalAtColumnForSplitEditorCommand(final IScreenEditorAccess editor) {
    super(new SplitGridVerticalAtColumnForSplitCommand(), editor);
  }

  @Override
  protected Element getSelectedModelElementAfterExecute() {
    // The outer container is read from the model command, which determines it during execution.
    return getCommand().getOuterContainer();
  }

  @Override
  protected Element getSelectedModelElementAfterUndo() {
    return getGridLayout();
  }

  public void setColumn(final int column) {
    // The column is passed on unchecked; any range checking is left to the model command.
    getCommand().setColumn(column);
  }

  public void setGridLayout(final GridLayout gridLayout) {
    getCommand().setGridLayout(gridLayout);
  }

  /**
   * Used only for the undo selection; it reads the grid held by the model command instead of
   * keeping a separate field.
   */
  private GridLayout getGridLayout() {
    return getCommand().getGridLayout();
  }
}
