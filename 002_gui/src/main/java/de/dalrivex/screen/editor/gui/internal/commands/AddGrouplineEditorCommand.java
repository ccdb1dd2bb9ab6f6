package de.dalrivex.screen.editor.gui.internal.commands;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.creation.AddGrouplineCommand;
import de.dalrivex.screen.model.core.GridLayout;

/**
 * Adds a {@link Groupline} to the {@link Screen} wrapping a {@link GridLayout}.
 */
public class AddGrouplineEditorCommand extends EmfGefWrapperCommand<AddGrouplineCommand> {

  /**
   * Constructs a new {@link AddGrouplineEditorCommand}.
   * 
   * @param access
   *          The {@link IScreenEditorAccess} to provide necessary data.
   */
  public AddGrouplineEditorCommand(IScreenEditorAccess access) {
    // Wraps a fresh model command, so each editor command carries its own add state.
    super(new AddGrouplineCommand(), access);
    // The screen is read once, here, so the groupline goes to the screen that was current when
    // this command was built.
    getCommand().setScreen(access.getScreenContext().getScreen());
  }

  /**
   * Optional the {@link Groupline} is given a message to be displayed on the frame.
   * 
   * @param message
   *          The message to be set.
   */
  public void setMessage(String message) {
    getCommand().setMessage(message);
  }

  /**
   * Sets the {@link GridLayout} to be wrapped by the {@link Groupline}.
   * 
   * @param layout
   *          The {@link GridLayout} to be wrapped by the {@link Groupline}.
   */
  public void setGridLayout(GridLayout layout) {
    // Unlike message, column and row, no optional note is given for the layout; the groupline is
    // built around it.
    getCommand().setGridLayout(layout);
  }

  /**
   * Optional finished new {@link Groupline} can be set to a position.
   * 
   * @param column
   *          The column the {@link Groupline} should be set to.
   */
  public void setColumn(int column) {
    getCommand().setColumn(column);
  }

  /**
   * Optional finished new {@link Groupline} can be set to a position.
   * 
   * @param row
   *          The row the {@link Groupline} should be set to.
   */
  public void setRow(int row) {
    getCommand().setRow(row);
  }
}
