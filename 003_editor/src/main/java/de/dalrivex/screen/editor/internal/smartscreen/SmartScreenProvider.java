/*
 * Feeds a table viewer's rows straight from its input, with no state to set up or release.
 */
package de.dalrivex.screen.editor.internal.smartscreen;

import de.dalrivex.screen.editor.smartscreen.ISmartScreenWrapper;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class SmartScreenProvider implements IStructuredContentProvider {

  @Override
  public void dispose() {
  }

  @Override
  public void inputChanged(Viewer v, Object oldInput, Object newInput) {

  }

  @Override
  public Object[] getElements(Object o) {
    // Input other than an ISmartScreenWrapper array fails this cast.
    return (ISmartScreenWrapper[]) o;
  }

}
