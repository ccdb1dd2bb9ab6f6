package de.dalrivex.screen.editor.gui.internal.commands;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.cleanup.RemoveSubFrameCommand;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.Frame;
import de.dalrivex.screen.model.core.SubFrameButton;

import java.util.List;

/**
 * Remove a selected {@link Frame} from the {@link Screen}.
 */
public class RemoveSubFrameEditorCommand extends EmfGefWrapperCommand<RemoveSubFrameCommand> {

  /**
   * Constructs a new {@link RemoveSubFrameEditorCommand}.
   * 
   * @param access
   *          The {@link IScreenEditorAccess} to provide necessary data.
   */
  public RemoveSubFrameEditorCommand(IScreenEditorAccess access) {
    super(new RemoveSubFrameCommand(), access);
    getCommand().setScreen(access.getScreenContext().getScreen());
  }

  /**
   * Optionally sets a {@link List} of buttons that needs to be removed.
   */
  public void setButtons(List<SubFrameButton> buttons) {
    // The buttons are optional; the subframe is removed whether or not any are given.
    getCommand().setButtons(buttons);
  }

  @Override
  protected Element getSelectedModelElementAfterExecute() {
    // The removed subframe cannot be selected, so the selection moves to the main frame's layout.
    return getCommand().getScreen().findMainFrame().getLayout();
  }

  @Override
  protected Element getSelectedModelElementAfterUndo() {
    // Undo restores the subframe, so its layout is selected. This needs the frame given through
    // setSubFrame.
    return getCommand().getSubFrame().getLayout();
  }

  /**
   * Sets the {@link Frame} to be removed.
   * 
   * @param frame
   *          The {@link Frame} to be removed.
   */
  public void setSubFrame(Frame frame) {
    getCommand().setSubFrame(frame);
  }
}
