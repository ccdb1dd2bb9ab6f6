package de.dalrivex.screen.editor.internal.handler.edit;

import de.dalrivex.screen.editor.core.LogManager;
import de.dalrivex.screen.editor.editpart.EditPartSelector;
import de.dalrivex.screen.editor.handler.EditPartHandler;
import de.dalrivex.screen.editor.internal.commands.edit.DeleteContainerElementEditorCommand;
import de.dalrivex.screen.editor.internal.commands.edit.DeleteNotebookPaneChildEditorCommand;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.ElementContainer;
import de.dalrivex.screen.model.core.NotebookLayout;
import de.dalrivex.screen.model.core.NotebookPane;

import java.util.Iterator;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Removes the model elements of the selected elements in the editor or outline.
 */
public class DeleteHandler extends EditPartHandler {

  @Override
  public Object perform(IStructuredSelection selection, ExecutionEvent event) throws ExecutionException {
    CompoundCommand command = new CompoundCommand();
    Iterator iterator = selection.iterator();
    Element element = null;
    Element parentElement = null;

    while (iterator.hasNext()) {
      element = getElement(iterator.next());
      // Commands are only collected here; nothing is removed until the compound command runs after
      // the loop.
      parentElement = (Element) element.eContainer();

      // Notebook panes need their own command; the cast assumes every direct child of a
      // NotebookLayout is a NotebookPane.
      if (parentElement instanceof NotebookLayout) {
        addDeleteNotebookPaneCommand(event, (NotebookLayout) parentElement, (NotebookPane) element, command);
        continue;
      }
      // Any other parent is cast to ElementContainer, which throws ClassCastException if it is not
      // one.
      addDeleteCommand(event, (ElementContainer) parentElement, element, command);
    }

    // Nothing is executed for an empty selection or when every selected element lacked a parent.
    if (!command.isEmpty()) {
      // unwrap hands over the single command directly when only one was added.
      executeCommand(command.unwrap(), getScreenEditorAccess(event));
      // Only the parent of the last selected element is selected afterwards.
      if (parentElement != null) {
        EditPartSelector selector = new EditPartSelector();
        selector.selectModelElement(parentElement);
      }
    }
    return null;
  }

  /**
   * Creates a command for deletion on a notebook pane and adds it to the given compound command.
   */
  private void addDeleteNotebookPaneCommand(ExecutionEvent event, NotebookLayout parentElement, NotebookPane pane,
      CompoundCommand command) {
    if (parentElement == null) {
      LogManager.logWarning("Parent element of notebook pane to delete is null! Delete command was not executed!"
          + " Element to delete was: '" + pane.getClass().getSimpleName() + "'", this.getClass());
      return;
    }
    DeleteNotebookPaneChildEditorCommand c = new DeleteNotebookPaneChildEditorCommand(getScreenEditorAccess(event));
    c.setNotebookPane(pane);
    c.setNotebookLayout(parentElement);
    command.add(c);
  }

  /**
   * Creates a command for deletion on an element container and adds it to the given compound command.
   *
   * @param element the element deleted.
   * @param command the goal were the command is added to
   * @param parentElement the element container where the element is deleted.
   */
  private void addDeleteCommand(ExecutionEvent event, ElementContainer parentElement, Element element,
      CompoundCommand command) {
    // A missing parent is logged and skipped, so the rest of the selection is still deleted.
    if (parentElement == null) {
      LogManager.logWarning("Parent element of element to delete is null! Delete command was not executed!"
          + " Element to delete was: '" + element.getClass().getSimpleName() + "'", this.getClass());
      return;
    }
    DeleteContainerElementEditorCommand c = new DeleteContainerElementEditorCommand(getScreenEditorAccess(event));
    c.setElement(element);
    c.setParent(parentElement);
    command.add(c);
  }
}
