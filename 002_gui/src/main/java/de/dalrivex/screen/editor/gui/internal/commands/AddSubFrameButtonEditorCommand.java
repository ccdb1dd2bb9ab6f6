package de.dalrivex.screen.editor.gui.internal.commands;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.creation.AddSubFrameButtonCommand;
import de.dalrivex.screen.model.core.Element;

/**
 * Adds a {@link SubFrameButton} to a {@link ButtonLayout} or a {@link GridLayout}.
 */
public class AddSubFrameButtonEditorCommand extends EmfGefWrapperCommand<AddSubFrameButtonCommand> {

  /**
   * Constructs a new {@link AddSubFrameButtonEditorCommand}.
   * 
   * @param access
   *          The {@link IScreenEditorAccess} to provide necessary data.
   */
  public AddSubFrameButtonEditorCommand(IScreenEditorAccess access) {
    super(new AddSubFrameButtonCommand(), access);
    // The target screen is fixed when the command is built, not when it runs.
    getCommand().setScreen(access.getScreenContext().getScreen());
  }

  @Override
  protected Element getSelectedModelElementAfterExecute() {
    // After execution the new button is selected.
    return getCommand().getSubFrameButton();
  }

  @Override
  protected Element getSelectedModelElementAfterUndo() {
    // After undo the button is gone, so the selection falls back to the element it was added to.
    return getCommand().getParentElement();
  }

  /**
   * Sets the {@link Element} the {@link SubFrameButton} should be added to. If a
   * {@link ButtonLayout} is set the command initializes the correct positioning relations. <br />
   * If a {@link GridLayout} is set the command only sets the parent!
   * 
   * @param parent
   *          The {@link Element} to be the parent of this button.
   */
  public void setParentElement(Element parent) {
    // Only the parent's type decides between full positioning and plain parenting, as the doc
    // above says.
    getCommand().setParentElement(parent);
  }

  /**
   * Optionally sets a message to be displayed in the GUI.
   * 
   * @param message
   *          The message to be set.
   */
  public void setMessage(String message) {
    getCommand().setMessage(message);
  }

  /**
   * Optionally sets the column position of the {@link SubFrameButton} inside its parent
   * {@link GridLayout}
   * 
   * @param number
   *          The number of the column the {@link SubFrameButton} shall be placed on.
   */
  public void setNumber(int number) {
    getCommand().setNumber(number);
  }
}
