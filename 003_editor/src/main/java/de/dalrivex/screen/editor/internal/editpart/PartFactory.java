/*
 * Creates the edit part for each model object by asking the classes contributed to an extension
 * point whether they handle it. A null model gets an ErrorEditPart. An Element is matched through
 * the registry, and anything unmatched or not an Element gets an UnknownFeatureEditPart. Each
 * returned part receives the shared editor access and its model before GEF uses it.
 */
package de.dalrivex.screen.editor.internal.editpart;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.editpart.ElementEditPart;
import de.dalrivex.screen.editor.editpart.IElementEditPart;
import de.dalrivex.screen.model.core.Element;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

public class PartFactory implements EditPartFactory {

	private static final String EXTENSION_ID_PART_FACTORY = "de.dalrivex.screen.editor.part_factory";

	private IScreenEditorAccess screenEditorAccess;

	public EditPart createEditPart(EditPart context, Object model) {
		ElementEditPart child = null;
		// Checking null first keeps a null model from reaching the instanceof test and the
		// registry lookup.
		if (model == null) {
			child = new ErrorEditPart();
		} else if (model instanceof Element) {
			child = createFromExtension((Element) model);
		}
		if (child == null)
			child = new UnknownFeatureEditPart();
		// The editor access is set before the model, and every branch passes through here, so no
		// part is returned without both.
		child.setScreenEditorAccess(screenEditorAccess);
		child.setModel(model);
		return child;
	}

	private ElementEditPart createFromExtension(Element model) {
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		IExtensionPoint point = registry.getExtensionPoint(EXTENSION_ID_PART_FACTORY);
		// With no extension point registered, every Element falls back to UnknownFeatureEditPart.
		if (point == null)
			return null;

		// Here we get all extensions for the specified extension point.
		IExtension[] extensions = point.getExtensions();
		for (int i = 0; i < extensions.length; i++) {
			IConfigurationElement[] configurationElements = extensions[i].getConfigurationElements();
			for (int j = 0; j < configurationElements.length; j++) {
				try {
					// A new instance is created for each configuration element on every call, and
					// the first compatible one in registry order becomes the part; a CoreException
					// is printed and the search moves on to the next element.
					IElementEditPart ep = (IElementEditPart) configurationElements[j].createExecutableExtension("class");
					if (!ep.isCompatible(model))
						continue;
					return ep.getSelf();
				} catch (CoreException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	public PartFactory(IScreenEditorAccess screenEditorAccess) {
		this.screenEditorAccess = screenEditorAccess;
	}
}
