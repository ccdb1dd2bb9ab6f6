package de.dalrivex.screen.editor.internal.smartscreen;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

/**
 * Labels of the schema files (<code>*.schema</code>) offered in the new screen
 * wizard: the file name followed by its folder.
 */
public class SchemaLabelProvider extends LabelProvider {

	@Override
	public Image getImage(Object element) {
		// Without a running workbench there are no shared images, so no image is returned.
		if (element instanceof IResource && PlatformUI.isWorkbenchRunning()) {
			return PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJ_FILE);
		}
		return null;
	}

	@Override
	public String getText(Object element) {
		if (element instanceof IResource) {
			IResource resource = (IResource) element;
			// For example, /proj/schemas/orders.schema gives "orders.schema - /proj/schemas".
			return resource.getName() + " - " + resource.getParent().getFullPath().toString(); //$NON-NLS-1$
		}
		// Null gives an empty label rather than "null".
		return element == null ? "" : element.toString(); //$NON-NLS-1$
	}

}
