/*
 * Builds a new list of disconnect handlers, one per contribution to the extension point, by
 * instantiating each contribution's class attribute. Contributions that fail to load are logged
 * with their contributor's name and left out.
 */
package de.dalrivex.tools.connector.internal.edp;

import de.dalrivex.tools.connector.LogManager;
import de.dalrivex.tools.connector.edp.extensions.IDisconnectHandler;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

/**
 * Reads the handlers registered with the extension point {@value #EXTENSION_POINT}.
 */
public class DisconnectHandlers {

	public static final String EXTENSION_POINT = "de.dalrivex.tools.connector.disconnectHandlers"; //$NON-NLS-1$

	private static final String ATTRIBUTE_CLASS = "class"; //$NON-NLS-1$

	/** @return a new instance of each registered handler */
	public static List<IDisconnectHandler> getHandlers() {
		List<IDisconnectHandler> handlers = new ArrayList<IDisconnectHandler>();
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		// Without an extension registry the caller gets an empty list, never null.
		if (registry == null) {
			return handlers;
		}
		for (IConfigurationElement element : registry.getConfigurationElementsFor(EXTENSION_POINT)) {
			// A class that cannot be created or does not implement IDisconnectHandler is skipped,
			// so the remaining handlers still load.
			try {
				handlers.add((IDisconnectHandler) element.createExecutableExtension(ATTRIBUTE_CLASS));
			} catch (CoreException | ClassCastException e) {
				LogManager.logError("Cannot create disconnect handler of " + element.getContributor().getName(), e, //$NON-NLS-1$
						DisconnectHandlers.class);
			}
		}
		return handlers;
	}
}
