/*
 * Wraps the model command that adds a split layout, fixed to the COLUMN axis at construction. The
 * caller then only sets the parent element. Selection after execute and undo is left to the base
 * wrapper, since neither is overridden here.
 */
package de.dalrivex.screen.editor.internal.commands.split;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.model.commands.split.AddSplitLayoutCommand;
import de.dalrivex.screen.model.core.AxisType;
import de.dalrivex.screen.model.core.Element;

/**
 * EditorCommand for {@link AddSplitLayoutCommand} with {@link AxisType#COLUMN}.
 */
public class AddHorizontalSplitLayoutEditorCommand extends EmfGefWrapperCommand<AddSplitLayoutCommand> {

  public AddHorizontalSplitLayoutEditorCommand(final IScreenEditorAccess screenEditorAccess) {
    super(new AddSplitLayoutCommand(), screenEditorAccess);
    // The axis is set once here; it is the only difference from the vertical variant, which uses
    // ROW.
    getCommand().setAxisType(AxisType.COLUMN);
  }

  public void setParentElement(final Element parentElement) {
    getCommand().setParentElement(parentElement);
  }
}
