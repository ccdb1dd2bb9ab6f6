/*
 * Loads Screen models from workspace storage and refreshes workspace resources so they match the
 * files on disk. loadScreen turns a workspace file, a JAR entry or a plain path into an EMF URI
 * and hands parsing to CoreFileHelper together with an options map, which the public entry points
 * create empty. refreshFile asks the workspace to re-read resources from the local file system, so
 * later loads see the current content. The constructor creates a ScreenFileManager for each
 * instance; the static methods do not touch it.
 */
package de.dalrivex.screen.editor.internal.handler.io;

import de.dalrivex.screen.api.screen.ScreenFileManager;
import de.dalrivex.screen.editor.core.LogManager;
import de.dalrivex.screen.editor.editor.CoreFileHelper;
import de.dalrivex.screen.model.screen.Screen;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJarEntryResource;

/**
 * This class contains some generic methods for reading SCREEN Files.
 */
public class FileHelper {

  ScreenFileManager screenFileManager;

  public FileHelper() {
    super();
    screenFileManager = new ScreenFileManager();
  }

  /**
   * Loads the screen contained in the given IStorage.
   * 
   * @param resource IStorage to load screen from
   * @return Screen object
   */
  public static Screen loadScreen(IStorage resource) throws IOException {
    // Delegates with a fresh, empty options map; the result is null when the storage can be
    // neither adapted to IFile nor treated as a JAR entry.
    return loadScreen(resource, new HashMap<String, Object>());
  }

  public static Screen loadScreen(IPath fullPath) throws IOException {
    // The path's portable string is passed unchanged to createURI, so the URI carries the
    // workspace path without adding a scheme.
    URI uri = URI.createURI(fullPath.toPortableString());
    return CoreFileHelper.loadScreen(uri, new HashMap<String, Object>());
  }

  private static Screen loadScreen(IStorage resource, Map<String, Object> options) throws IOException {
    // IFile adaptation is tried first, so any storage that is also a workspace file loads through
    // its full workspace path.
    Object adapter = resource.getAdapter(IFile.class);
    if (adapter instanceof IFile) {
      IFile iFile = (IFile) adapter;
      URI uri = URI.createURI(iFile.getFullPath().toPortableString());
      return CoreFileHelper.loadScreen(uri, options);
    } else {
      // check if it is a JAR
      if (resource instanceof IJarEntryResource) {
        IJarEntryResource jarRes = (IJarEntryResource) resource;
        try {
          IClasspathEntry resolvedClasspathEntry = jarRes.getPackageFragmentRoot().getResolvedClasspathEntry();
          String path = "archive:file://" + resolvedClasspathEntry.getPath().toPortableString() + "!" //$NON-NLS-1$ //$NON-NLS-2$
              + jarRes.getFullPath();
          URI uri  = URI.createURI(path);
          return CoreFileHelper.loadScreen(uri, options);
        } catch (Throwable t) {
          LogManager.logError(t.getMessage(), t, FileHelper.class);
        }
      }
    }
    return null;
  }


  /**
   * Refreshs the Local Workspace.
   * 
   * @param fullPath the path to refresh
   * @param progressMonitor IProgressMonitor to use
   */
  public static void refreshFile(IPath fullPath, IProgressMonitor progressMonitor) {

    // First pass: the root's string form is compared with each project's location. When it starts
    // with that location, the rest of the string is looked up as a member of the project and
    // refreshed together with all its descendants.
    IWorkspaceRoot wsroot = ResourcesPlugin.getWorkspace().getRoot();
    IProject projects[] = wsroot.getProjects();
    String fName = wsroot.toString();
    for (IProject project : projects) {
      String loc = project.getLocation().toString();
      if (fName.startsWith(loc)) {
        String relativeFileName = fName.substring(loc.length());
        IResource projectMember = project.findMember(relativeFileName);
        if (projectMember != null) {
          try {
            projectMember.refreshLocal(IResource.DEPTH_INFINITE, progressMonitor);
          } catch (CoreException e) {
            e.printStackTrace();
          }
        }
      }
    }


    // Second pass: the given path is resolved to a file handle under the workspace root and
    // refreshed together with its descendants.
    IResource member = wsroot.getFile(fullPath);
    if (member != null) {
      try {
        member.refreshLocal(IResource.DEPTH_INFINITE, progressMonitor);
      } catch (CoreException e) {
        e.printStackTrace();
      }
    }
  }

}
