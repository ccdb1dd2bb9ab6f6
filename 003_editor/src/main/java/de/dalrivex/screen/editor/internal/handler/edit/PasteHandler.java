package de.dalrivex.screen.editor.internal.handler.edit;

import de.dalrivex.screen.editor.commands.ICopyContext;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editpart.EditPartSelector;
import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.editor.internal.commands.creation.PasteCommand;
import de.dalrivex.screen.model.core.Element;

import java.util.Collections;
import java.util.List;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.ui.actions.Clipboard;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Paste commands for elements that first have been copied to the clipboard.
 */
public class PasteHandler extends EditPartHandler {

  @Override
  public Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
    // The first selected element is the target container for every pasted element.
    Element element = getFirstSelectedElement(selection);
    Clipboard cb = Clipboard.getDefault();
    Object o = cb.getContents();

    // Anything else on the clipboard, including nothing, is ignored.
    if (!(o instanceof ICopyContext)) {
      return null;
    }

    ICopyContext copyContext = (ICopyContext) o;

    IScreenEditorAccess editor = getScreenEditorAccess(event);
    CompoundCommand cc = new CompoundCommand();

    List<Element> listOfElements = copyContext.getElements();
    // Reverse order, so that elements get pasted into the correct order
    Collections.reverse(listOfElements);
    for (Element e : listOfElements) {
      addPasteCommand(editor, element, e, cc);
    }
    // All pastes form one command, so one undo removes them all.
    executeCommand(cc.unwrap(), editor);

    return null;
  }

  /**
   *
   * @param editor the editor where the paste action is executed.
   * @param container the container the elements are pasted to.
   * @param copy the copy of the element to paste.
   * @param cc the command hook were the paste element command is added.
   */
  private void addPasteCommand(IScreenEditorAccess editor, Element container, Element copy, CompoundCommand cc) {
    // Each paste command gets its own selector.
    PasteCommand command = new PasteCommand(editor, new EditPartSelector());
    command.setElementToPaste(copy);
    command.setElementContainer(container);
    cc.add(command);
  }
}
