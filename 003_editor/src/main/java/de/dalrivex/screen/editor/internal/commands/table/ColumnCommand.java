/*
 * Abstract base for column commands that holds the column, its parent container and an old index
 * for subclasses. refreshAll first refreshes the parent's edit part, then the column's edit part
 * when one exists, so both views pick up a model change.
 */
package de.dalrivex.screen.editor.internal.commands.table;

import de.dalrivex.screen.editor.commands.CommonCommand;
import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editor.ISelector;
import de.dalrivex.screen.editor.internal.editpart.ColumnEditPart;
import de.dalrivex.screen.model.core.Column;
import de.dalrivex.screen.model.core.ElementContainer;

import org.eclipse.gef.EditPart;

/**
 * Base class for ColumnCommands.
 */
public abstract class ColumnCommand extends CommonCommand {

  private ElementContainer parent;
  private Column column;
  /**
   * -1 is the value until a subclass records a position with setOldIndex.
   */
  private int oldIndex = -1;

  public ColumnCommand(final IScreenEditorAccess frameEditor, final ISelector selector) {
    super(frameEditor, selector);
  }

  protected void refreshAll() {
    final EditPart tep = getPartFromModel(getParent());
    // The parent is expected to have an edit part, since the result is refreshed without a null
    // check.
    tep.refresh();
    final ColumnEditPart cep = (ColumnEditPart) getPartFromModel(getColumn());
    // The column's part may be absent, for example once the column has been removed, so it is only
    // refreshed when found.
    if (cep != null) {
      cep.refresh();
    }
  }

  public void setColumn(final Column column) {
    this.column = column;
  }

  public void setParent(final ElementContainer parent) {
    this.parent = parent;
  }

  protected ElementContainer getParent() {
    return parent;
  }

  protected Column getColumn() {
    return column;
  }

  protected int getOldIndex() {
    return oldIndex;
  }

  protected void setOldIndex(final int oldIndex) {
    this.oldIndex = oldIndex;
  }
}
