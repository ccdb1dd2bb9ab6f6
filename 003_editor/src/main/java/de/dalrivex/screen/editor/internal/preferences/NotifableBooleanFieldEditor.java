/*
 * Boolean field editor that exposes its checkbox so callers can attach or detach selection
 * listeners.
 */
package de.dalrivex.screen.editor.internal.preferences;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class NotifableBooleanFieldEditor extends BooleanFieldEditor {

  public void addSelectionListener(SelectionListener sl) {
    b.addSelectionListener(sl);
  }

  public void removeSelectionListener(SelectionListener sl) {
    b.removeSelectionListener(sl);
  }

  public NotifableBooleanFieldEditor(String name, String labelText, int style, Composite parent) {
    super(name, labelText, style, parent);
  }

  public NotifableBooleanFieldEditor(String name, String label, Composite parent) {
    super(name, label, parent);
  }

  /**
   * Captured by getChangeControl, which the superclass calls while building its controls in the
   * constructor. It needs no initializer here, since one would run after super() and wipe the
   * captured button.
   */
  private Button b;

  @Override
  protected Button getChangeControl(final Composite parent) {
    b = super.getChangeControl(parent);
    return b;
  }
}
