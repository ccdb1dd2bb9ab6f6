/*
 * Wraps the model command that removes the main frame from the current screen, and picks what to
 * select in each direction. After execution the layout of the first frame still present is
 * selected, or null if none remains. After undo the restored main frame's layout is selected.
 */
package de.dalrivex.screen.editor.internal.commands.screen;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.screen.RemoveMainFrameCommand;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.Frame;

import org.eclipse.emf.common.util.EList;

/**
 * EditorCommand for {@link RemoveMainFrameCommand}
 */
public class RemoveMainFrameEditorCommand extends EmfGefWrapperCommand<RemoveMainFrameCommand> {

  public RemoveMainFrameEditorCommand(final IScreenEditorAccess screenEditorAccess) {
    super(new RemoveMainFrameCommand(), screenEditorAccess);
        getCommand().setScreen(screenEditorAccess.getScreenContext().getScreen());
  }

  @Override
  protected Element getSelectedModelElementAfterExecute() {
    final EList<Frame> frames = getScreenEditorAccess().getScreenContext().getScreen().getFrames();

    // An empty frame list yields null, because get(0) would throw an IndexOutOfBoundsException.
    if (frames.size() == 0) {
      return null;
    }
    return frames.get(0).getLayout();
  }

  @Override
  protected Element getSelectedModelElementAfterUndo() {
        return getCommand().getMainFrame().getLayout();
  }
}
