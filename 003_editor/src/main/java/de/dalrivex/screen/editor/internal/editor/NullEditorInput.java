package de.dalrivex.screen.editor.internal.editor;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * Empty input of an editor whose input couldn't be opened; the editor closes
 * itself afterwards.
 */
public class NullEditorInput implements IEditorInput {

	@Override
	public <T> T getAdapter(Class<T> adapter) {
		return null;
	}

	@Override
	public boolean exists() {
		// False, so the workbench does not keep this input in its list of recently opened editors.
		return false;
	}

	@Override
	public ImageDescriptor getImageDescriptor() {
		// A placeholder image instead of null, so the editor tab still has an image.
		return ImageDescriptor.getMissingImageDescriptor();
	}

	@Override
	public String getName() {
		return ""; //$NON-NLS-1$
	}

	@Override
	public IPersistableElement getPersistable() {
		// Null, so this input is not saved with the workbench state.
		return null;
	}

	@Override
	public String getToolTipText() {
		return ""; //$NON-NLS-1$
	}

}
