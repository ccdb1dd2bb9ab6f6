package de.dalrivex.screen.editor.gui.internal.commands;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.grid.ConvertToGridTitleCommand;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.GridLayout;
import de.dalrivex.screen.model.core.Groupline;

/**
 * Simple {@link Command}, which changes the attribute of a {@link Groupline} to become a
 * {@link GridTitle}.
 */
public class ConvertToGridTitleEditorCommand extends EmfGefWrapperCommand<ConvertToGridTitleCommand> {

  /**
   * Constructor.
   */
  public ConvertToGridTitleEditorCommand(IScreenEditorAccess access) {
    // No screen is set here, unlike the add commands; the groupline and the layout are passed in
    // directly.
    super(new ConvertToGridTitleCommand(), access);
  }

  /**
   * Sets the {@link Groupline} to be changed.
   */
  public void setGroupline(Groupline groupline) {
    getCommand().setGroupline(groupline);
  }

  /**
   * Sets the {@link GridLayout} to be changed.
   */
  public void setGridLayout(GridLayout layout) {
    getCommand().setGridLayout(layout);
  }

  private GridLayout getGridLayout() {
    return getCommand().getGridLayout();
  }

  private Groupline getGroupline() {
    return getCommand().getGroupline();
  }

  @Override
  protected Element getSelectedModelElementAfterExecute() {
    // After conversion the grid layout is selected, so it must be set before execution.
    return getGridLayout();
  }

  @Override
  protected Element getSelectedModelElementAfterUndo() {
    // Undo turns it back into a groupline, so the groupline is selected again.
    return getGroupline();
  }
}
