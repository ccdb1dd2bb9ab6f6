package de.dalrivex.screen.editor.gui.internal.commands;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.creation.AddSubFrameCommand;
import de.dalrivex.screen.model.core.Element;

/**
 * Adds a new {@link SubFrame} to the {@link Screen} of the current {@link ScreenContext}.
 */
public class AddSubFrameEditorCommand extends EmfGefWrapperCommand<AddSubFrameCommand> {

  /**
   * Constructs a new {@link AddSubFrameEditorCommand}.
   * 
   * @param access
   *          The {@link IScreenEditorAccess} to provide necessary data.
   */
  public AddSubFrameEditorCommand(IScreenEditorAccess access) {
    super(new AddSubFrameCommand(), access);
    // The screen is captured at construction, like the other add commands.
    getCommand().setScreen(access.getScreenContext().getScreen());
  }

  /**
   * Sets the calling number of the {@link SubFrame} should have.
   * 
   * @param number
   *          The calling number of the new {@link SubFrame}.
   */
  public void setSubFrameNumber(int number) {
    getCommand().setSubFrameNumber(number);
  }

  /**
   * Sets the page name of the {@link SubFrame} should have.
   * 
   * @param name
   *          The page name of the new {@link SubFrame}.
   */
  public void setSubFramePageName(String name) {
    getCommand().setSubFramePageName(name);
  }

  @Override
  protected Element getSelectedModelElementAfterExecute() {
    // The new subframe is selected after execution.
    return getCommand().getSubFrame();
  }

  @Override
  protected Element getSelectedModelElementAfterUndo() {
    // Undo removes the subframe, so no element is named for selection.
    return null;
  }
}
