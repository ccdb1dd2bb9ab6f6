/*
 * Wraps the model command that adds a main frame to the editor's current screen, and tells the
 * editor what to select afterwards. After execution the new frame's layout is selected. After undo
 * the layout of the first frame still on the screen is selected.
 */
package de.dalrivex.screen.editor.internal.commands.screen;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.screen.AddMainFrameCommand;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.Frame;

import org.eclipse.emf.common.util.EList;

/**
 * EditorCommand for {@link AddMainFrameCommand}
 */
public class AddMainFrameEditorCommand extends EmfGefWrapperCommand<AddMainFrameCommand> {

  public AddMainFrameEditorCommand(final IScreenEditorAccess screenEditorAccess) {
    super(new AddMainFrameCommand(), screenEditorAccess);
    // The screen is read once, when the command is constructed, and handed to the model command.
    getCommand().setScreen(screenEditorAccess.getScreenContext().getScreen());
  }

  public void setLabelText(final String labelText) {
    getCommand().setLabelText(labelText);
  }

  @Override
  protected Element getSelectedModelElementAfterExecute() {
    return getCommand().getFrame().getLayout();
  }

  @Override
  protected Element getSelectedModelElementAfterUndo() {
        final EList<Frame> frames = getScreenEditorAccess().getScreenContext().getScreen().getFrames();

    // With no frames left, null is returned, because calling get(0) on an empty list would throw.
    if (frames.size() == 0) {
      return null;
    }
    return frames.get(0).getLayout();
  }
}
