/*
 * Wraps the model command that sets an element's width in pixels. The element is taken from a
 * resizeable edit part, and the width is passed straight through. The same element is selected
 * after both execution and undo, so the user keeps the resized item in focus.
 */
package de.dalrivex.screen.editor.internal.commands.size;

import de.dalrivex.screen.editor.commands.EmfGefWrapperCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editpart.IResizeable;
import de.dalrivex.screen.model.commands.element.ResizeInputCommand;
import de.dalrivex.screen.model.core.Element;

/**
 * EditorCommand for {@link ResizeInputCommand}
 */
public class ResizeInputEditorCommand extends EmfGefWrapperCommand<ResizeInputCommand> {

  public ResizeInputEditorCommand(final IScreenEditorAccess screenEditorAccess) {
    super(new ResizeInputCommand(), screenEditorAccess);
  }

  @Override
  protected Element getSelectedModelElementAfterExecute() {
    return getCommand().getConnectedElement();
  }

  @Override
  protected Element getSelectedModelElementAfterUndo() {
    return getCommand().getConnectedElement();
  }

  public void setPart(final IResizeable part) {
    // Only the part's resizeable element is stored; the edit part itself is not kept.
    getCommand().setConnectedElement(part.getResizeableElement());
  }

  public void setWidthInPixel(final int widthInPixel) {
    getCommand().setWidthInPixel(widthInPixel);
  }
}
