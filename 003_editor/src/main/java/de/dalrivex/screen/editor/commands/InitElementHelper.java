package de.dalrivex.screen.editor.commands;

import de.dalrivex.screen.editor.editor.IScreenEditorAccess;
import de.dalrivex.screen.editor.initializer.IInitElement;
import de.dalrivex.screen.model.core.Element;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

/**
 * Class that provides init actions of {@link Element}s. Extension point: {@link InitElementHelper#EXTENSION_ID_INIT_ELEMENT}.
 * 
 * @see IInitElement
 */
public class InitElementHelper {
	
	/**
	 * Extension point id. Each registered "class" must implement IInitElement, or the cast below
	 * fails with a ClassCastException.
	 */
	private static final String EXTENSION_ID_INIT_ELEMENT = "de.dalrivex.screen.editor.init_element";
	
	/**
	 * Initializes / transforms the provided element to avoid creation of elements that cause WVC errors - e.g. adding subscreen-frames in
	 * other subscreenframes
	 *
	 * @param element element to be initialize.
	 * @param editor the ScreenEditorAccess
	 * @return <code>true</code> if element was initialized, else <code>false</code>
	 */
	public boolean initElement(Element element, IScreenEditorAccess editor) {
		// Initializers are created anew on every call and never cached.
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		IExtensionPoint point = registry.getExtensionPoint(EXTENSION_ID_INIT_ELEMENT);
		if (point == null) {
			return false;
		}
		IExtension[] extensions = point.getExtensions();
		for (int i = 0; i < extensions.length; i++) {
			IConfigurationElement[] configurationElements = extensions[i].getConfigurationElements();
			for (int j = 0; j < configurationElements.length; j++) {
				try {
					IInitElement ie = (IInitElement) configurationElements[j].createExecutableExtension("class");
					// Only the first initializer that accepts the element decides. Its result is
					// returned even when false, and later initializers are never asked.
					if (!ie.isInstanceoOf(element)) {
						continue;
					}
					// if the Element has been initialized/wrapped, return true to indicate that replacement of the original element is required!
					return ie.initElement(element, editor);
				} catch (CoreException e) {
					// A failing extension is skipped and the search goes on with the next one.
					e.printStackTrace();
				}
			}
		}
		return false;
	}
}
