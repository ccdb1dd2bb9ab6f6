/*
 * Creates a new table from the core factory and inserts it at index 0 of the set element. Undo
 * removes that same table instance through restoreState. canExecute tests insertability with a
 * throwaway table, because the real table only exists after execution. After execution the table
 * is selected, and after undo its parent element.
 */
package de.dalrivex.screen.editor.internal.commands.table;

import de.dalrivex.screen.editor.commands.CommonCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editor.ISelector;
import de.dalrivex.screen.model.core.CoreFactory;
import de.dalrivex.screen.model.core.Element;
import de.dalrivex.screen.model.core.Table;
import de.dalrivex.screen.model.schema.VartabEntry;

/**
 * Inserts a new table as first child of the given element.
 */
public class CreateTableCommand extends CommonCommand {

  private Element element;
  private VartabEntry entry;
  private Table table;

  public CreateTableCommand(final IScreenEditorAccess screenEditorAccess, final ISelector selector) {
    super(screenEditorAccess, selector);
  }

  @Override
  protected Element getSelectedModelElementAfterExecute() {
    // This is null until doExecute has created the table.
    return table;
  }

  @Override
  protected Element getSelectedModelElementAfterUndo() {
    return element;
  }

  @Override
  protected void restoreState() {
    // Removes the instance created by doExecute, so it only has an effect after doExecute has run.
    element.remove(table);
  }

  @Override
  public void doExecute() {
    table = CoreFactory.eINSTANCE.createTable();
    // Index 0 places the table before any children the element already has.
    element.insert(table, 0);
  }

  public void setElement(final Element element) {
    this.element = element;
  }

  public void setVartabEntry(final VartabEntry entry) {
    this.entry = entry;
  }

  @Override
  public boolean canExecute() {
    // A separate table is built just for the check, because table is still null before the first
    // execution.
    Table dummyTable = CoreFactory.eINSTANCE.createTable();
    return element.isInsertAllowed(dummyTable);
  }
}
