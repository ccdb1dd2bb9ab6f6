/*
 * Bootstraps the language outside an Eclipse runtime. Xbase setup comes first, then a Guice
 * injector is built from the runtime module, and then the language's package and its services for
 * the smartscreen file extension are registered in EMF's global registries. register takes the
 * injector because the resource factory and service provider it installs come from it.
 */
package de.dalrivex.screen.smartscreen;

import com.google.inject.Guice;
import com.google.inject.Injector;

import de.dalrivex.screen.smartscreen.smartscreen.SmartscreenPackage;

import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.xtext.ISetup;
import org.eclipse.xtext.resource.IResourceFactory;
import org.eclipse.xtext.resource.IResourceServiceProvider;
import org.eclipse.xtext.xbase.XbaseStandaloneSetup;

/**
 * Initialization support for running Xtext languages without Equinox extension registry.
 */
public class SmartScreenStandaloneSetupGenerated implements ISetup {

	@Override
	public Injector createInjectorAndDoEMFRegistration() {
		// Runs first so the Xbase languages this one builds on are registered before this injector
		// is created.
		XbaseStandaloneSetup.doSetup();

		Injector injector = createInjector();
		register(injector);
		return injector;
	}
	
	public Injector createInjector() {
		return Guice.createInjector(new SmartScreenRuntimeModule());
	}
	
	public void register(Injector injector) {
		// The check keeps an earlier registration under this namespace URI in place instead of
		// replacing it.
		if (!EPackage.Registry.INSTANCE.containsKey("http://www.dalrivex.de/screen/smartscreen/SmartScreen")) {
			EPackage.Registry.INSTANCE.put("http://www.dalrivex.de/screen/smartscreen/SmartScreen", SmartscreenPackage.eINSTANCE);
		}
		IResourceFactory resourceFactory = injector.getInstance(IResourceFactory.class);
		IResourceServiceProvider serviceProvider = injector.getInstance(IResourceServiceProvider.class);
		// These puts overwrite any previous mapping for the extension, so the most recent setup
		// wins.
		Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("smartscreen", resourceFactory);
		IResourceServiceProvider.Registry.INSTANCE.getExtensionToFactoryMap().put("smartscreen", serviceProvider);
	}
}
