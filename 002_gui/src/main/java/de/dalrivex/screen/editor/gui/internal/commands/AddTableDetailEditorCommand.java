package de.dalrivex.screen.editor.gui.internal.commands;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.creation.AddTableDetailCommand;
import de.dalrivex.screen.model.core.Element;

/**
 * The {@link AddTableDetailEditorCommand} adds a new table detail page to the current screen.
 */
public class AddTableDetailEditorCommand extends EmfGefWrapperCommand<AddTableDetailCommand> {

  /**
   * Creates a new {@link AddTableDetailEditorCommand}.
   * 
   * @param access
   *          Grants access to the current screen context.
   */
  public AddTableDetailEditorCommand(IScreenEditorAccess access) {
    super(new AddTableDetailCommand(), access);
    getCommand().setScreen(access.getScreenContext().getScreen());
  }

  @Override
  protected Element getSelectedModelElementAfterExecute() {
    // The layout of the new detail frame is selected, not the frame itself.
    return getCommand().getFrame().getLayout();
  }

  @Override
  protected Element getSelectedModelElementAfterUndo() {
    // Undo falls back to the main frame's layout. It is looked up from the access's screen context
    // when undo runs.
    return getScreenEditorAccess().getScreenContext().getScreen().findMainFrame().getLayout();
  }

  /**
   * A label text can be set which will be set to the grouplines displayed description.
   * 
   * @param labelText
   *          The labels text which are associated with the new details page layout.
   */
  public void setLabelText(String labelText) {
    getCommand().setLabelText(labelText);
  }
}
