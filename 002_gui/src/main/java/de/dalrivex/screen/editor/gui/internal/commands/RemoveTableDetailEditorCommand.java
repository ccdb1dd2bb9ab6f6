package de.dalrivex.screen.editor.gui.internal.commands;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.cleanup.RemoveTableDetailCommand;
import de.dalrivex.screen.model.core.Element;

/**
 * Removes a details page for table cells.
 */
public class RemoveTableDetailEditorCommand extends EmfGefWrapperCommand<RemoveTableDetailCommand> {

  /**
   * The {@link RemoveTableDetailEditorCommand} constructor.
   * 
   * @param access
   *          Grants access to the current screen context.
   */
  public RemoveTableDetailEditorCommand(IScreenEditorAccess access) {
    super(new RemoveTableDetailCommand(), access);
    getCommand().setScreen(access.getScreenContext().getScreen());
  }

  @Override
  protected Element getSelectedModelElementAfterExecute() {
    // Once the detail page is gone, the main frame's layout is selected.
    return getCommand().getScreen().findMainFrame().getLayout();
  }

  @Override
  protected Element getSelectedModelElementAfterUndo() {
    // Undo brings the detail page back, and its frame's layout is selected.
    return getCommand().getTableDetailPageFrame().getLayout();
  }
}
