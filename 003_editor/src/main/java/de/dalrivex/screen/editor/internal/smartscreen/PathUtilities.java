/*
 * Static helpers that reduce a selection to a single element and adapt that element to a workspace
 * resource and then to its project. Each step returns null as soon as the selection is null,
 * empty, not structured, holds more than one element, or cannot be adapted, so callers need only
 * one null check.
 */
package de.dalrivex.screen.editor.internal.smartscreen;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;

public class PathUtilities {
  public static Object getFirstSelection(ISelection selection) {
    if (selection == null) {
      return null;
    }

    if (selection.isEmpty()) {
      return null;
    }

    if (!(selection instanceof IStructuredSelection)) {
      return null;
    }

    IStructuredSelection ssel = (IStructuredSelection) selection;

    // Genau eine Ressource muß selektiert sein
    if (ssel.size() > 1) {
      return null;
    }

    // At this point the selection holds exactly one element.
    return ssel.getFirstElement();
  }

  public static IResource getSelectedResource(ISelection selection) {
    Object obj = PathUtilities.getFirstSelection(selection);

    if (obj == null) {
      return null;
    }

    IResource r = PathUtilities.adaptToResource(obj);
    return r;
  }

  /**
   * @param obj
   */
  public static IResource adaptToResource(Object obj) {
    // Goes through the platform adapter manager, so objects that are not resources themselves,
    // such as Java elements, can still map to one; the result is null when no adapter exists.
    return (IResource) Platform.getAdapterManager().getAdapter(obj, IResource.class);
  }

  /**
   * @param selection
   */
  public static IProject getProjectFromSelection(ISelection selection) {
    IResource r = getSelectedResource(selection);
    if (r == null) {
      return null;
    }

    return r.getProject();
  }
}
