/*
 * Builds the EMF adapter factory that supplies item providers for resources and for the screen,
 * schema, core and messages model packages, with a reflective factory as a general provider.
 */
package de.dalrivex.screen.editor.model;

import de.dalrivex.screen.model.core.provider.CoreItemProviderAdapterFactory;
import de.dalrivex.screen.model.messages.provider.MessagesItemProviderAdapterFactory;
import de.dalrivex.screen.model.schema.provider.SchemaItemProviderAdapterFactory;
import de.dalrivex.screen.model.screen.provider.ScreenItemProviderAdapterFactory;

import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;
import org.eclipse.emf.edit.provider.resource.ResourceItemProviderAdapterFactory;

public class MetaModelUtils {

	/**
	 * Creates an {@link AdapterFactory} for the model.
	 *
	 * @return the adapter factory.
	 */
	public static ComposedAdapterFactory createComposedAdapterFactory() {
		// Passing the global descriptor registry lets the composed factory also find adapter
		// factories registered elsewhere for packages that are not added below.
		ComposedAdapterFactory composedAdapterFactory = new ComposedAdapterFactory(
				ComposedAdapterFactory.Descriptor.Registry.INSTANCE);
		composedAdapterFactory.addAdapterFactory(new ResourceItemProviderAdapterFactory());
		composedAdapterFactory.addAdapterFactory(new ScreenItemProviderAdapterFactory());
		composedAdapterFactory.addAdapterFactory(new ReflectiveItemProviderAdapterFactory());
		composedAdapterFactory.addAdapterFactory(new SchemaItemProviderAdapterFactory());
		composedAdapterFactory.addAdapterFactory(new CoreItemProviderAdapterFactory());
		composedAdapterFactory.addAdapterFactory(new MessagesItemProviderAdapterFactory());
		// Each call returns a new instance, which the caller owns and is responsible for
		// disposing.
		return composedAdapterFactory;
	}
}
