/*
 * Base wizard page that holds a target folder and a file name, checks them, and marks the page
 * complete or incomplete. Subclasses show the folder through setFolderText and add their own
 * checks through validateAdditional, which validate calls only after the folder and file name
 * pass. setFolder accepts a workspace folder or a Java package fragment, so a selection in either
 * a resource view or a Java view can preset the folder. The banner image is loaded from the bundle
 * that holds the concrete subclass.
 */
package de.dalrivex.screen.editor.internal.smartscreen;

import de.dalrivex.screen.editor.internal.i18n.Messages;

import java.net.URL;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jdt.core.IPackageFragment;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

public abstract class AbstractFolderPage extends WizardPage {
	/**
	 * Null until setFolder or setParentFolder supplies a folder; validate reports an empty folder
	 * while it stays null.
	 */
	private IFolder parentFolder = null;

	private IStructuredSelection selection;
	private String fileName;

	protected AbstractFolderPage(String pageName, String imageResourcePath, IStructuredSelection selection) {
		super(pageName);
		this.selection = selection;
		// Resolved against the bundle of the runtime subclass, because createImage uses
		// getClass().
		setImageDescriptor(createImage(imageResourcePath));
	}

	protected IStructuredSelection getSelection() {
		return selection;
	}

	/**
	 * 
	 * @param folder
	 */
	protected void setParentFolder(IFolder folder) {
		parentFolder = folder;
	}

	public IFolder getParentFolder() {
		return parentFolder;
	}

	/**
	 * 
	 * @param fileName
	 */
	protected void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * @return Returns the fileName.
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * Returns null when no file name is set; otherwise, for folder /P/screens and file name
	 * "a.screen", it yields /P/screens/a.screen. The folder argument must not be null, since its
	 * path is read first.
	 */
	public IPath getFullPath(IFolder parentFolder) {
		IPath path = parentFolder.getFullPath();
		if ((getFileName() == null) || getFileName().isEmpty()) {
			return null;
		}

		return path.append(getFileName());
	}

	/**
	 * 
	 * @param object
	 */
	protected void setFolder(Object object) {
		// A folder is taken directly. A package fragment is resolved to its underlying resource
		// and, if that is a folder, passed back into this method, so both routes end in the same
		// folder branch. Any other object leaves the current folder unchanged.
		if (object instanceof IFolder) {
			IFolder folder = (IFolder) object;
			setParentFolder(folder);
			setFolderText(folder.getFullPath().toString());
		}

		if (object instanceof IPackageFragment) {
			IPackageFragment fragment = (IPackageFragment) object;
			try {
				IResource res = fragment.getCorrespondingResource();
				if (res instanceof IFolder) {
					setFolder(res);
				}
			} catch (JavaModelException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 
	 * @param text
	 */
	protected abstract void setFolderText(String text);

	protected abstract String validateAdditional();

	/**
	 * Checks run in a fixed order and stop at the first failure, so only one message shows:
	 * folder, then file name, then the subclass's check, whose null result completes the page.
	 */
	protected void validate() {
		if (getParentFolder() == null) {
			updateStatus(Messages.abstract_wizard_page_folder_empty);
			return;
		}

		if ((getFileName() == null) || getFileName().isEmpty()) {
			updateStatus(Messages.abstract_wizard_page_filename_empty);
			return;
		}

		updateStatus(validateAdditional());
	}

	protected void updateStatus(String message) {
		setErrorMessage(message);
		// A non-null message both shows as the error and blocks completion; null clears the error
		// and completes the page.
		setPageComplete(message == null);
	}

	protected Object getInput() {
		return ResourcesPlugin.getWorkspace().getRoot();
	}

	/**
	 * @return Returns the project.
	 */
	protected IProject getProject() {
		// When a selection is present, the result comes only from its first element; the workspace
		// fallback is used only when there is no selection at all.
		if (getSelection() != null) {
			return getProjectFromSelection(getSelection().getFirstElement());
		}
		return getProjectFromWorkspace(ResourcesPlugin.getWorkspace().getRoot());
	}

	private IProject getProjectFromWorkspace(IWorkspaceRoot root) {
		// Takes the first project of the array the workspace root returns, or null when the
		// workspace has none.
		IProject[] projects = root.getProjects(0);
		if (projects.length == 0) {
			return null;
		}

		return projects[0];
	}

	private IProject getProjectFromSelection(Object selectedElement) {
		IResource r = (IResource) Platform.getAdapterManager().getAdapter(selectedElement, IResource.class);

		// Null when the element cannot be adapted to a resource.
		if (r == null) {
			return null;
		}
		return r.getProject();
	}

	protected ImageDescriptor createImage(String imagePath) {
		Bundle bundle = FrameworkUtil.getBundle(getClass());
		URL url = FileLocator.find(bundle, new Path(imagePath), null);
		return ImageDescriptor.createFromURL(url);
	}
}
